package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class  AnalyticsAdapter  {


    public abstract void onActivityResult(Activity p,int requestCode, int resultCode, Intent data);
    public abstract  void onCreate(Activity a);
    public abstract void onResume(Activity a);
    public abstract void onPause(Activity a);
    public abstract void onDestroy(Activity a);

    public abstract void applicationOnCreate(Application a);
    public abstract void applicationAttachBaseContext(Application a);



    public abstract boolean init(Context applicationContext);

    public abstract void setOpenGLContext(GL10 gl);
    public abstract void setDebugMode(boolean debug);

    //user data
    public abstract void profileSignIn(String userId);
    public abstract void profileSignIn(String provider,String userId);
    public abstract void profileSignOff();
    public abstract void setPlayerLevel(int level);
    public abstract void startLevel(String level);
    public abstract void finishLevel(String s,String extra);
    public abstract void failLevel(String s,String extra);


    // virtual currency
    public abstract  void buy(String name, int amount, double price);
    public abstract void use(String item, int amount, double price);
    public abstract void bonus(double value, int GAMECOIN);
    public abstract  void bonus(String name,int amount,double gameCoin, int gameCoin1);
    public abstract void pay(double cash, double gameCoin, int aliPay);
    public abstract void pay(double cash, String item, int amount, double price, int aliPay);

    //Trace
    public void trackCommonParameter(Map<String, Object> commonParameter){};


    public  void onPageStart(String s){};
    public  void onPageEnd(String s){};
    public abstract void event(Context ctx,String s);
    public abstract void event(Context ctx,String s,HashMap<String,String> m);
    public abstract void event(Context ctx,String s,String lable);
    public abstract void eventValue(Context ctx,String s,HashMap<String,String> m,int d);

    public void trackCustomParameter(String value) {};

    public void crashUpload(String s, HashMap<String, Object> m){}

    public void realTimeUpload(String s, HashMap<String, Object> m) {}

    public void setFirstLaunchEvent(Context applicationContext, List<String> m) {};

    public void setAccountId(String s){};

}
