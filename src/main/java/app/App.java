package app;

import android.app.Application;

import database.DatabaseSession;

/**
 * The app's Application: sets up the database session that the schema classes reach through
 * DatabaseSession.getInstance().
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before anything calls getInstance(), which returns null until then.
        DatabaseSession.init(this);
    }
}
