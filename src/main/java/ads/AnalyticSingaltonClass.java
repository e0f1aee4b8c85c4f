/*
 * Logs a "screen_view" app event carrying the screen's name through one Facebook AppEventsLogger,
 * which getInstance creates on the first call and hands back on every later call.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Sends screen views to Facebook's app events through one logger for the whole app.
 */
public class AnalyticSingaltonClass {
    static final String SCREEN_VIEW_EVENT = "screen_view";
    static final String SCREEN_NAME = "screen_name";

    private static AnalyticSingaltonClass instance;

    private final AppEventsLogger logger;

    /**
     * The logger is built on the application context, because the static instance outlives
     * whichever screen first asked for it.
     */
    private AnalyticSingaltonClass(Context context) {
        logger = AppEventsLogger.newLogger(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads making the first call cannot build two loggers.
     */
    public static synchronized AnalyticSingaltonClass getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticSingaltonClass(context);
        }
        return instance;
    }

    public void sendScreenAnalytics(String screenName) {
        Bundle parameters = new Bundle();
        parameters.putString(SCREEN_NAME, screenName);
        logger.logEvent(SCREEN_VIEW_EVENT, parameters);
    }
}
