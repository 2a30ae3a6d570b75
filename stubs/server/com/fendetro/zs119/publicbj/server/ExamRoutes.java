/*
 * The stand-in backend's question-bank endpoints (see StandInServer), as util/DownloadQuestionUtil and
 * lawguess/LawGuessMainActivity call them:
 * exam/version (version) -> {result, data{version}}: the last question-bank entry of the data file's "versions";
 * exam/EncryptGetexam (fb) -> {result, tinum, data[MyQuestion]}: the data file's "questions", title and
 * option contents encrypted with Constant.question_KEY as keyutil.AES.decryptAES reads them.
 */
package com.fendetro.zs119.publicbj.server;

import com.fendetro.zs119.publicbj.Constant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamRoutes {

	/** The name of the question bank's entries in "versions". */
	public static final String QUESTION_BANK = "questions";

	public static void register(StandInServer server) {
		server.route("exam/version", ExamRoutes::version);
		server.route("exam/EncryptGetexam", ExamRoutes::encryptGetexam);
	}

	static Object version(Request request, State state) {
		if (request.param("version") == null) {
			return StandInServer.fail("缺少题库版本");
		}
		String latest = null;
		for (JsonObject entry : state.list("versions")) {
			if (QUESTION_BANK.equals(entry.get("name").getAsString())) {
				latest = entry.get("version").getAsString();
			}
		}
		if (latest == null) {
			return StandInServer.fail("暂无题库");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("version", latest);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("data", data);
		return answer;
	}

	static Object encryptGetexam(Request request, State state) {
		List<JsonObject> questions = new ArrayList<JsonObject>();
		for (JsonObject question : state.list("questions")) {
			questions.add(encrypt(question));
		}
		if (questions.isEmpty()) {
			return StandInServer.fail("暂无题目");
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("tinum", String.valueOf(questions.size()));
		answer.put("data", questions);
		return answer;
	}

	/** A copy of the question with its title and option contents encrypted. */
	static JsonObject encrypt(JsonObject question) {
		JsonObject copy = question.deepCopy();
		copy.addProperty("title", Crypto.encryptAES(question.get("title").getAsString(), Constant.question_KEY));
		for (JsonElement option : copy.getAsJsonArray("options")) {
			JsonObject item = option.getAsJsonObject();
			item.addProperty("content", Crypto.encryptAES(item.get("content").getAsString(), Constant.question_KEY));
		}
		return copy;
	}
}
