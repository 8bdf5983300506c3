/*
 * Acts as the process-wide Application. It keeps a static reference to itself, three lists of
 * activities that can each be finished as a group, and typed getters and setters over the default
 * SharedPreferences. onCreate must run before any list method, because the lists are created
 * there. Each preference pair works on a single key: the getter returns a fixed default when the
 * key is absent, and the setter writes synchronously with commit(). The key strings do not always
 * match the method names (getBFH uses GETBFH, getCId uses AuthId), so renaming a method must not
 * touch its key, or stored values stop being found.
 */
package com.galbetor.anquanshenji;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.galbetor.anquanshenji.http.OkHttp;

import java.util.ArrayList;
import java.util.List;

public class CApplication extends Application {

    /**
     * Assigned in onCreate, so it is null before the application is created; the static method of
     * the same name returns it typed as Context.
     */
    public static CApplication sInstance;
    /**
     * Group finished by removeALLActivity_, which BaseFragment calls when the session codes
     * arrive.
     */
    private List<Activity> oList;
    /**
     * Separate group, finished only by removeALLActivity1.
     */
    private List<Activity> oList1;
    /**
     * Separate group, finished only by removeALLActivityLoading.
     */
    private List<Activity> oListLoading;



    @Override
    public void onCreate() {
        super.onCreate();
        CApplication.sInstance = this;
        oList = new ArrayList<Activity>();
        oList1 = new ArrayList<Activity>();
        oListLoading = new ArrayList<Activity>();


    }

    public static Context sInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice, so it is finished once per
        // batch call.
        if (!oList.contains(activity)) {
            oList.add(activity);
        }
    }

    /**
     * Removes the activity from all three lists at once; an activity missing from a list is
     * skipped without error.
     */
    public void removeActivity(Activity activity) {
        oList.remove(activity);
        oList1.remove(activity);
        oListLoading.remove(activity);
    }

    /**
     * Writes a static flag on OkHttp, so it applies to every caller in the process, not just this
     * instance.
     */
    public void setIsShow() {
        OkHttp.isShow = true;
    }

    public static void setWifi(boolean b) {
    }

    /**
     * Calls finish on each tracked activity but leaves the list as it is; entries leave only
     * through removeActivity.
     */
    public void removeALLActivity_() {
        for (Activity activity : oList) {
            activity.finish();
        }
    }

    public void addActivity1(Activity activity) {
        if (!oList1.contains(activity)) {
            oList1.add(activity);
        }
    }

    public void removeALLActivity1() {
        for (Activity activity : oList1) {
            activity.finish();
        }
    }

    public void addActivityLoading(Activity activity) {
        if (!oListLoading.contains(activity)) {
            oListLoading.add(activity);
        }
    }

    public void removeALLActivityLoading() {
        for (Activity activity : oListLoading) {
            activity.finish();
        }
    }


    /**
     * Defaults to false when the flag has never been written.
     */
    public boolean isLogin() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("USER_ISLOGIN", false);
    }

    public void setLogin(boolean login) {
        // commit() blocks until the write reaches disk; its boolean result is ignored.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("USER_ISLOGIN", login).commit();
    }

    public boolean isFirst() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("LOGIN_FIRST", false);
    }

    public void setFirst(boolean first) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("LOGIN_FIRST", first).commit();
    }


    public boolean isJG1() {
        // Unlike the other flags, ISJG1 defaults to true when it was never set.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("ISJG1", true);
    }

    public void setISJG1(boolean jg1) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("ISJG1",jg1).commit();
    }

    public boolean isVoice() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("ISVOICE", false);
    }

    public void setVoice(boolean voice) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("ISVOICE",voice).commit();
    }




    public String getSex() {
        // Defaults to an empty string rather than null, unlike the other string getters here.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("SEX", "");
    }

    public void setSex(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("SEX",str).commit();
    }




    public String getFabu() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("FABU", null);
    }

    public void setFabu(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("FABU",str).commit();
    }

    public String getAuthorization() {
        // Returns null if never set, but "" after BaseFragment clears it, so callers that check
        // for a missing token must handle both.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Authorization", null);
    }

    public void setAuthorization(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Authorization",str).commit();
    }

    public int getTextSize() {
        // Falls back to 14 when no size has been stored.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("TEXTSIZE", 14);
    }

    public void setTextSize(int size) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("TEXTSIZE",size).commit();
    }




    public String getName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("NAME", null);
    }

    public void setName(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("NAME",str).commit();

    }


    public String getKeyList() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("KEYLIST", null);
    }

    public void setKeyList(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KEYLIST",str).commit();

    }




    public String getMOBANList() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("MOBANLIST", null);
    }

    public void setMOBANList(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("MOBANLIST",str).commit();

    }

    public String getDANWEIList() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("DANWEILIST", null);
    }

    public void setDANWEIList(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DANWEILIST",str).commit();

    }


    public String getPROJECTList() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PROJECTLIST", null);
    }

    public void setPROJECTList(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("PROJECTLIST",str).commit();

    }


    public String getBFH() {
        // Stored under the key GETBFH, not BFH.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("GETBFH", null);
    }

    public void setBFH(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("GETBFH",str).commit();

    }


    public String getSJ() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("GETSJ", null);
    }

    public void setSJ(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("GETSJ",str).commit();

    }


    public String getPhone() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PHONE", null);
    }

    public void setPhone(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("PHONE",str).commit();

    }

    public String getHead() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Head", null);
    }

    public void setHead(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Head",str).commit();

    }



    public String getData() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("DATA", null);
    }

    public void setData(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DATA",str).commit();

    }

    public String getData1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("DATA1", null);
    }

    public void setData1(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DATA1",str).commit();

    }

    public String getHomeNew() {
        // The key strings for getHomeNew, getHomeNew1 and getHomeNew2 are the getter names
        // themselves.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("getHomeNew", null);
    }

    public void setHomeNew(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("getHomeNew",str).commit();

    }


    public String getHomeNew1() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("getHomeNew1", null);
    }

    public void setHomeNew1(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("getHomeNew1",str).commit();

    }

    public String getHomeNew2() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("getHomeNew2", null);
    }

    public void setHomeNew2(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("getHomeNew2",str).commit();

    }





    public String getCId() {
        // Stored under the key AuthId, not CId.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("AuthId", null);
    }

    public void setCId(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("AuthId",str).commit();
    }











    /**
     * Returns null until setRefresh_Token has stored a value.
     */
    public String getRefresh_Token() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Refresh_Token", null);
    }

    public void setRefresh_Token(String str) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Refresh_Token",str).commit();
    }

}
