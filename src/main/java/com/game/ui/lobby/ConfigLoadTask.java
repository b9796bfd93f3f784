/*
 * Fetches a remote JSON config over HTTP and parses it into a map. It copies server host, port,
 * zone, avatar upload URL and payment options into GameConfig statics, and sets a maintenance flag
 * on the login screen. During maintenance it computes the time until reopening and formats it. If
 * less than a second remains, maintenance is cleared. A still-active notice goes through
 * Gdx.app.postRunnable, so the actors are changed on the rendering thread. Any exception, such as
 * a missing key or a bad date, is printed and skips the remaining steps.
 */
package com.game.ui.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.valtavik.app.game.assets.Fonts;
import com.valtavik.app.text.TextWrapper;
import com.valtavik.core.GameConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class ConfigLoadTask implements Runnable {
    final LoginScreen screen;

    ConfigLoadTask(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public void run() {
        try {
            int i = 0;
            String text = this.screen.httpGet("http://config.example/gameconfig/app/config_android.html");
            ObjectMap<String, Object> parsed = (ObjectMap) new Json().fromJson(ObjectMap.class, text);
            // The flag arrives as a string, so only a case-insensitive "true" turns maintenance
            // on; null or any other text gives false.
            this.screen.serverMaintenance = Boolean.valueOf((String) parsed.get("maintainance"));

            GameConfig.serverHost = (String) parsed.get("server_primary_host");
            GameConfig.appName = String.valueOf((String) parsed.get("zone"));
            GameConfig.serverPort = Integer.valueOf((String) parsed.get("server_primary_port")).intValue();
            // Use the backup host and port when the primary host is missing or at most one
            // character long.
            int length = GameConfig.serverHost == null ? 0 : GameConfig.serverHost.length();
            if (length <= 1) {
                GameConfig.serverHost = String.valueOf((String) parsed.get("server_backup_host"));
                GameConfig.serverPort = Integer.valueOf((String) parsed.get("server_backup_port")).intValue();
            }
            String url = (String) parsed.get("upload_avatar");
            // Keep the current avatar upload URL unless the config supplies one longer than one
            // character.
            if (url != null && url.length() > 1) {
                GameConfig.profilePictureUrl = url;
            }
            GameConfig.debugOverlay = (Boolean) parsed.get("payment_permision");
            Array<Object> items = (Array) parsed.get("payment_method");
            // Each recognised payment name only sets its flag to true; unknown names are ignored,
            // and nothing here sets a flag back to false.
            while (i < items.size) {
                String item = items.get(i).toString();
                if (item.equals("PAYMENT_CARD")) {
                    GameConfig.fullscreen = true;
                } else if (item.equals("PAYMENT_SMS")) {
                    GameConfig.paused = true;
                } else if (item.equals("PAYMENT_IAP")) {
                    GameConfig.resetRequested = true;
                }
                i++;
            }
            if (this.screen.serverMaintenance) {
                DateFormat dayDf;
                String timeOpenStr = (String) parsed.get("time_open");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
                dayDf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                dayDf.setTimeZone(calendar.getTimeZone());
                Date timeOpenTime = dayDf.parse(timeOpenStr);
                Date curTime = new Date();
                // Absolute difference in ms. For example, 9,015,000 ms gives 2 hours, 30 minutes
                // and 15 seconds, shown as "02 giờ 30 phút". Hours are not reduced modulo 24.
                long mills = Math.abs(timeOpenTime.getTime() - curTime.getTime());

                long Seconds = mills / 1000 % 60;
                long Minutes = (mills / (1000 * 60)) % 60;
                long Hours = mills / (1000 * 60 * 60);

                // Seconds are shown only when less than a minute remains.
                if (Hours > 0) {
                    this.screen.maintenanceTime = String.format("%02d giờ %02d phút", new Object[]{Long.valueOf(Hours), Long.valueOf(Minutes)});
                } else if (Minutes > 0) {
                    this.screen.maintenanceTime = String.format("%02d phút", new Object[]{Long.valueOf(Minutes)});
                } else if (Seconds > 0) {
                    this.screen.maintenanceTime = String.format("%d giây", new Object[]{Long.valueOf(Seconds)});
                } else {
                    this.screen.serverMaintenance = false;
                }
            }
            if (this.screen.serverMaintenance && this.screen.maintenanceDialog != null) {
                final String wrapped = TextWrapper.wrap("Máy chủ đang được bảo trì, vui lòng quay trở lại sau " + this.screen.maintenanceTime + " nữa.", 340.0f, Fonts.getTitleFont());
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        screen.toastLabel.setText(wrapped);
                        screen.toastLabel.pack();
                        // Centres the wrapped text horizontally within a 380-unit width, at y =
                        // 50.
                        screen.toastLabel.setPosition((380.0f - screen.toastLabel.getWidth()) / 2.0f, 50.0f);
                        screen.marquee.setVisible(true);
                        screen.maintenanceDialog.clearActions();
                        screen.maintenanceDialog.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.swingOut), Actions.alpha(1.0f, 0.6f, Interpolation.fade)));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
