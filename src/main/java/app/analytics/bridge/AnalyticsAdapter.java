/*
 * Declares the hooks an analytics back end must supply: activity and application lifecycle
 * callbacks, initialisation, user-profile and level tracking, virtual-currency purchase and reward
 * reporting, and custom events. Abstract methods must be implemented by every subclass. The page,
 * parameter, crash, real-time, first-launch and account methods have empty bodies, so they do
 * nothing unless a subclass overrides them. The class holds no state and enforces no call order,
 * leaving both to subclasses and callers.
 */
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


    public abstract void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
    public abstract  void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);

    public abstract void applicationOnCreate(Application application);
    /**
     * Takes only the Application, unlike AnalyticsBridgeImpl's version of this hook, which also
     * receives the base context.
     */
    public abstract void applicationAttachBaseContext(Application application);



    /**
     * The boolean result is defined by each subclass; nothing here checks it.
     */
    public abstract boolean init(Context applicationContext);

    public abstract void setOpenGLContext(GL10 gl);
    public abstract void setDebugMode(boolean debug);

    //user data
    public abstract void profileSignIn(String userId);
    /**
     * Overloads of profileSignIn differ only in whether a provider string accompanies the user id.
     */
    public abstract void profileSignIn(String provider,String userId);
    public abstract void profileSignOff();
    public abstract void setPlayerLevel(int level);
    public abstract void startLevel(String level);
    public abstract void finishLevel(String level,String extra);
    public abstract void failLevel(String level,String extra);


    // virtual currency
    public abstract  void buy(String name, int amount, double price);
    public abstract void use(String item, int amount, double price);
    /**
     * Parameter meanings of the bonus and pay overloads are left to each subclass; this class only
     * fixes their shapes.
     */
    public abstract void bonus(double value, int GAMECOIN);
    public abstract  void bonus(String name,int amount,double gameCoin, int gameCoin1);
    public abstract void pay(double cash, double gameCoin, int aliPay);
    public abstract void pay(double cash, String item, int amount, double price, int aliPay);

    //Trace
    public void trackCommonParameter(Map<String, Object> commonParameter){};


    /**
     * Page tracking is a no-op here and only takes effect in a subclass that overrides both start
     * and end.
     */
    public  void onPageStart(String page){};
    public  void onPageEnd(String page){};
    /**
     * The event overloads differ only in payload: none, a string-keyed map, or a single label,
     * while eventValue adds an int.
     */
    public abstract void event(Context ctx,String eventId);
    public abstract void event(Context ctx,String eventId,HashMap<String,String> params);
    public abstract void event(Context ctx,String eventId,String label);
    public abstract void eventValue(Context ctx,String eventId,HashMap<String,String> params,int value);

    public void trackCustomParameter(String value) {};

    /**
     * Crash and real-time uploads default to empty bodies, so their data is dropped unless a
     * subclass overrides them.
     */
    public void crashUpload(String message, HashMap<String, Object> params){}

    public void realTimeUpload(String eventId, HashMap<String, Object> params) {}

    /**
     * First-launch events and the account id are ignored by default.
     */
    public void setFirstLaunchEvent(Context applicationContext, List<String> events) {};

    public void setAccountId(String accountId){};

}
