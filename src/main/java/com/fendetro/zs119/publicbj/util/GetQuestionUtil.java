/*
 * Loads quiz questions from MyQuestionDB on an AsyncTask worker thread and delivers them through
 * GetQuestionCallBack on the main thread. Each entry point opens the database, runs one query, and
 * for most modes reduces the result to a random subset. The level mode picks five questions; the
 * ranking and test modes pick the requested count; the final mode returns the query result
 * unchanged. The callback is optional, and no result is delivered when it is null.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.os.AsyncTask;

import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.db.MyQuestionDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GetQuestionUtil{
	
	/**
	 * Selects by level and checkpoint, then keeps at most five random questions.
	 */
	public static void checkQusetion(final Context context, final String level, final String checkPoint, final GetQuestionCallBack callback){
		new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected void onPostExecute(Object result) {
				// The unchecked cast relies on doInBackground returning the list from the database
				// or the sampler.
				List<MyQuestion> questions = (List<MyQuestion>)result;
				if(callback!=null){
					callback.sucess(questions);
				}
				super.onPostExecute(result);
			}

			@Override
			protected Object doInBackground(Object... params) {
				MyQuestionDB db = MyQuestionDB.getInstant(context);
				db.openDB();
				return getRandomList(level, db.selectQuestion(level, checkPoint));
			}
			
		}.execute();
	}
	
	/**
	 * Runs the same ranking query and sampling as checkQusetionForRanking.
	 */
	public static void checkQusetionForRankingAndFinal(final Context context,final int questionSize,final GetQuestionCallBack callback){
		new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected void onPostExecute(Object result) {
				List<MyQuestion> questions = (List<MyQuestion>)result;
				if(callback!=null){
					callback.sucess(questions);
				}
				super.onPostExecute(result);
			}

			@Override
			protected Object doInBackground(Object... params) {
				MyQuestionDB db = MyQuestionDB.getInstant(context);
				db.openDB();
				// The query result is cut to questionSize random items when it holds more than
				// that.
				return getRandomListForRankingAndFinal(db.selectQuestionForRanking(),questionSize);
			}
			
		}.execute();
	}
	
	public static void checkQusetionForRanking(final Context context,final int questionSize,final GetQuestionCallBack callback){
		new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected void onPostExecute(Object result) {
				List<MyQuestion> questions = (List<MyQuestion>)result;
				if(callback!=null){
					callback.sucess(questions);
				}
				super.onPostExecute(result);
			}

			@Override
			protected Object doInBackground(Object... params) {
				MyQuestionDB db = MyQuestionDB.getInstant(context);
				db.openDB();
				return getRandomListForRankingAndFinal(db.selectQuestionForRanking(),questionSize);
			}
			
		}.execute();
	}
	
	/**
	 * Returns the final-round query result without random selection, in the order the database
	 * gives.
	 */
	public static void checkQusetionForFinal(final Context context,final GetQuestionCallBack callback){
		new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected void onPostExecute(Object result) {
				List<MyQuestion> questions = (List<MyQuestion>)result;
				if(callback!=null){
					callback.sucess(questions);
				}
				super.onPostExecute(result);
			}

			@Override
			protected Object doInBackground(Object... params) {
				MyQuestionDB db = MyQuestionDB.getInstant(context);
				db.openDB();
				return db.selectQuestionForFinal();
			}
			
		}.execute();
	}
	
	/**
	 * Same as the ranking modes but queries the test question set.
	 */
	public static void checkQusetionForRankingAndFinalTEst(final Context context,final int questionSize,final GetQuestionCallBack callback){
		new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected void onPostExecute(Object result) {
				List<MyQuestion> questions = (List<MyQuestion>)result;
				if(callback!=null){
					callback.sucess(questions);
				}
				super.onPostExecute(result);
			}

			@Override
			protected Object doInBackground(Object... params) {
				MyQuestionDB db = MyQuestionDB.getInstant(context);
				db.openDB();
				return getRandomListForRankingAndFinal(db.selectQuestionForRankingForTest(),questionSize);
			}
			
		}.execute();
	}
	
	/**
	 * 答题时的随机功能
	 * @param level
	 * @param questionList
	 */
	private static List<MyQuestion> getRandomList(String level, List<MyQuestion> questionList){
		int questionSize = 5;
		// A null list, or one with five or fewer items, is returned unchanged.
		if(questionList!=null && questionList.size()>questionSize){
			List<MyQuestion> tempList = new ArrayList<MyQuestion>();
			tempList.addAll(questionList);
			
			// Refills the caller's own list object, sampling from a copy.
			questionList.clear();
			Random random = new Random();
			while(questionList.size()<questionSize){
				int randomInt = random.nextInt(tempList.size());
				questionList.add(tempList.get(randomInt));
				// Removing each pick from the copy prevents repeats. For example, with 8 questions
				// the draws use nextInt(8), 7, 6, 5 and 4.
				tempList.remove(randomInt);
			}
		}
		
		return questionList;
	}
	
	/**
	 * 排行榜和决赛时题库的随机功能
	 * @param questionList
	 * @param questionSize
	 */
	private static List<MyQuestion> getRandomListForRankingAndFinal(List<MyQuestion> questionList, int questionSize){
		// A questionSize of zero or less on a non-empty list gives an empty list, because the loop
		// never runs after the clear.
		if(questionList!=null && questionList.size()>questionSize){
			List<MyQuestion> tempList = new ArrayList<MyQuestion>();
			tempList.addAll(questionList);
			
			questionList.clear();
			Random random = new Random();
			while(questionList.size()<questionSize){
				int randomInt = random.nextInt(tempList.size());
				questionList.add(tempList.get(randomInt));
				tempList.remove(randomInt);
			}
		}
		
		return questionList;
	}
	
	
	/**
	 * sucess runs on the main thread and may receive null if the database query returned null.
	 */
	public interface GetQuestionCallBack{
		public void sucess(List<MyQuestion> questions);
	}

}
