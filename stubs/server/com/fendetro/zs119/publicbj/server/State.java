/*
 * The in-memory state of the stand-in backend (see StandInServer): the operators' lists read from
 * data.json (news, notices, articles, questions, police numbers, family apps, prizes, versions), one fresh
 * copy per State, and what the app's users store through the endpoints (each area adds its own fields).
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

	/** The data file, from the repository root (the working directory of Maven's tests and of the README command). */
	public static final String DATA_FILE = "stubs/server/com/fendetro/zs119/publicbj/server/data.json";

	private final Map<String, List<JsonObject>> lists = new HashMap<String, List<JsonObject>>();

	/** The registered users by phone (AccountRoutes: userId, phone, password, profile, security question). */
	public final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	/** The last SMS code made for each phone by users/phoneCheck. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** The kept weekly-quiz results (QuizRoutes: resultid, userId, phone, answers, points, submit time). */
	public final List<JsonObject> quizResults = new ArrayList<JsonObject>();
	/** The posted comments and replies, oldest first (NewsRoutes: commentId, newId or parentId, user_name, comment, time). */
	public final List<JsonObject> comments = new ArrayList<JsonObject>();

	public static State load() throws Exception {
		return load(new File(DATA_FILE));
	}

	public static State load(File file) throws Exception {
		State state = new State();
		Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), "UTF-8");
		try {
			JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
				if (entry.getValue().isJsonArray()) {
					List<JsonObject> list = new ArrayList<JsonObject>();
					for (JsonElement item : entry.getValue().getAsJsonArray()) {
						list.add(item.getAsJsonObject());
					}
					state.lists.put(entry.getKey(), list);
				}
			}
		} finally {
			reader.close();
		}
		return state;
	}

	/** An operators' list of the data file by its name (empty when the file has none); changes stay in this State. */
	public List<JsonObject> list(String name) {
		List<JsonObject> list = lists.get(name);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			lists.put(name, list);
		}
		return list;
	}
}
