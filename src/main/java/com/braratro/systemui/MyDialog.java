/*
 * Builds one instance of each of seven dialog classes by reflection and keeps them in a map keyed
 * by small integer ids, so callers show or close a dialog by id. initDialogList must run before
 * showDialog or closeDialog, since both look the id up in DialogList and call through whatever
 * they find. showDialog does nothing while CGame.dialogLocked is set; otherwise it marks
 * CGame.dialogShowing and then hands its object argument to the dialog. The class also holds the
 * drawable tables and the flags (isBignext, isFromMaun) that the dialogs read and write, plus
 * static score views that the score dialog clears on dismiss.
 */
package com.braratro.systemui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;

import com.Zentadex.IceAge.en.R;

import game.CGame;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyDialog {


	/**
	 * Maps each Integer id to its GameShowDialog; keys are autoboxed, so a raw int passed to get,
	 * put or remove matches the same id.
	 */
	public HashMap DialogList = new HashMap();

	
	/**
	 * Paired by index with dialogid: entry i is constructed and registered under dialogid[i], so
	 * this order must match the SHOW* constants below, e.g. index 4 is the score dialog and
	 * SHOWGAMESCORE is 4.
	 */
	private Class[] dialogClass = { ShowTitlteDialog.class, ShowPauseDialog.class,
			ShowHelpDialog.class, ShowMessageTitlteDialog.class,
			ShowGameScore.class, ShowGameSuperHelp.class,
			ShowGameGiftHelp.class };
	

	/**
	 * initDialogList loops over this array's length and indexes dialogClass with the same i, so
	 * the two arrays must stay the same length.
	 */
	private int[] dialogid = { 0, 1, 2, 3, 4, 5, 6 };
	public static final int SHOWTITLEDIALOG = 0;

	public static final int SHOWPAUSEDIALOG = 1;

	public static final int SHOWHELPDIALOG = 2;

	public static final int SHOWMESSAGEDIALOG1 = 3;

	public static final int SHOWGAMESCORE = 4;

	public static final int SHOWGAMESUPERHELP = 5;

	public static final int SHOWGIFTHELP = 6;


	private Activity mActivity;

	public static AnimationImageView scoreanmi;

	public static MyImageView gamescoreheart;
	public static MyImageView gamescorecup;
	
	
	public static MyImageView gamescorestar;
	public static MyImageView gamescorenum2;
	
	
	public static MyImageView gamescorenum1;
	public static ImageView gamescoreper;
	
	public static ImageView gamescoreexce;
	
	public static ImageView gamescorenice;


	public static boolean isshowPauseCircle;
	
	public ArrayList mData;// 模拟数据集
	
	/**
	 * True for the normal score screen; ShowGameScore sets it false to show the next-stage unlock
	 * image on its following display, and sets it back to true on a normal advance.
	 */
	boolean isBignext = true;

	public MyDialog(Context context) {

		this.mActivity = (Activity) context;

	}

	/**
	 * Builds one map per title with the keys messagesum and messagetitle; the loop runs over
	 * messagetitle's length, so messagesum needs at least as many entries (both hold eight).
	 */
	private ArrayList getData(Context context) {

		ArrayList list = new ArrayList();
		for (int i = 0; i < messagetitle.length; i++) {
			HashMap map = new HashMap();
			map.put("messagesum", messagesum[i]);
			map.put("messagetitle", messagetitle[i]);
			list.add(map);
		}
		return list;
	}
	

	
	/**
	 * Calls closeDialog on every registered dialog; each shown implementation dismisses only a
	 * dialog that exists and is showing, so dialogs that were never opened are skipped. The
	 * entries stay registered.
	 */
	public void closeAllDialog() {
		Iterator it = DialogList.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			GameShowDialog gs = (GameShowDialog) entry.getValue();
			gs.closeDialog();
		}
	}
	
	/**
	 * Throws NullPointerException if the id was never registered or has been released.
	 */
	public void closeDialog(int dialogT) {
		GameShowDialog gs = (GameShowDialog) DialogList.get(dialogT);
		gs.closeDialog();
	}
	public void regDialog(int dialogT, GameShowDialog gs) {
		DialogList.put(dialogT, gs);
	}

	/**
	 * Unregisters only and does not dismiss, so a dialog that is showing stays on screen.
	 */
	public void realseDialog(int dialogT) {
		DialogList.remove(dialogT);
	}


	
	/**
	 * While a dialog holds CGame.dialogLocked the whole call is ignored, so dialogShowing is not
	 * set either.
	 */
	public void showDialog(int dialogT, Object object) {
		if(!CGame.dialogLocked){
			CGame.dialogShowing = true;
			GameShowDialog gs = (GameShowDialog) DialogList.get(dialogT);
			gs.showDialog(object);
		}

	}

	/**
	 * getInstanceDialog passes CGame.myDialog, not this object, to each constructor, so that field
	 * must already refer to a usable MyDialog when this runs.
	 */
	public void initDialogList() {

		for (int i = 0; i < dialogid.length; i++) {
			GameShowDialog gs = getInstanceDialog(dialogClass[i]);
			gs.setActivity(mActivity);
			regDialog(dialogid[i], gs);
		}
		


	}
	
	/**
	 * Requires a public constructor taking exactly one MyDialog. On any reflection failure it
	 * prints the stack trace and returns null, and initDialogList then fails at setActivity.
	 */
	public GameShowDialog getInstanceDialog(Class clss)
	{
		GameShowDialog dialog = null;
		try {
			Class[] csa = new Class[1];
			csa[0] = MyDialog.class;
			Constructor c = clss.getConstructor(csa);
			Object[] obj = new Object[1];
			obj[0] = CGame.myDialog;
			dialog = (GameShowDialog)c.newInstance(obj);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (InstantiationException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return dialog;
	}
	

	/**
	 * Rebuilds mData from the title arrays first, so it is filled by the time the adapter is set.
	 */
	public void setListData(ListView lv, Context mContext) {

		mData = getData(mContext);// 得到数据集
	
	
		lv.setAdapter(new MyAdapter(mContext));// 设置Adapter

	}

	/**
	 * Fifteen level images that the pause dialog indexes directly by CGame.stage and by
	 * CGame.level, so both must be 0..14.
	 */
	int[] num = { R.drawable.leve1, R.drawable.leve2, R.drawable.leve3,
			R.drawable.leve4, R.drawable.leve5, R.drawable.leve6,
			R.drawable.leve7, R.drawable.leve8, R.drawable.leve9,
			R.drawable.leve10, R.drawable.leve11, R.drawable.leve12,
			R.drawable.leve13, R.drawable.leve14,R.drawable.leve15 };
	
	/**
	 * Digit images 0..9. Callers split a value into tens and units, e.g. 37 gives 3 and 7, so only
	 * values 0..99 stay inside the array.
	 */
	int[] superNumImg = {
			R.drawable.super_big_0,
			R.drawable.super_big_1,
			R.drawable.super_big_2,
			R.drawable.super_big_3,
			R.drawable.super_big_4,
			R.drawable.super_big_5,
			R.drawable.super_big_6,
			R.drawable.super_big_7,
			R.drawable.super_big_8,
			R.drawable.super_big_9
	};
	
	/**
	 * Indexed by CGame.hero.timerIndex, which ShowGameGiftHelp stops at 4, so the five entries cover levels
	 * 0..4.
	 */
	int[] frequencyNum = {1,2,3,6,9};

	private int[] PauseLevel = { R.drawable.pauselevel1, R.drawable.pauselevel2,
			R.drawable.pauselevel3, R.drawable.pauselevel4,
			R.drawable.pauselevel5, R.drawable.pauselevel6,
			R.drawable.pauselevel7, R.drawable.pauselevel8,
			R.drawable.pauselevel9, R.drawable.pauselevel10,
			R.drawable.pauselevel11, R.drawable.pauselevel12,
			R.drawable.pauselevel13, R.drawable.pauselevel14,R.drawable.pauselevel15 };
	

	/**
	 * Thirteen help backgrounds that ShowHelpDialog indexes by CGame.stage, so the stage must be
	 * 0..12 there.
	 */
	int[] bgr = {
			R.drawable.a_01,
			R.drawable.a_02,
			R.drawable.a_03,
			R.drawable.a_04,
			R.drawable.a_05,
			R.drawable.a_06,
			R.drawable.a_07,
			R.drawable.a_08,
			R.drawable.a_09,
			R.drawable.a_11,
			R.drawable.a_12,
			R.drawable.a_13,
			R.drawable.a_14,
	};

	/**
	 * Reset to false each time the score dialog shows, and set true when its menu, replay or next
	 * button is pressed.
	 */
	boolean isFromMaun = false;

	
	String[] messagesum = new String[] { "2", "3", "4", "5" , "2", "3", "4", "5"};
	String[] messagetitle = new String[] { "大礼包", "小笼包", "小礼包", "超级饱" ,"大礼包包", "小笼包包", "小礼包包", "超级饱包包包"};
	int indexPrice;
	int indexDialog;
	
	public static int MyDialogIndex;
	
	public static int gamescoreniceXY[] = new int[2];
	public static int gamescoreexceXY[] = new int[2];
	public static int gamescoreperXY[] = new int[2];
	


}
