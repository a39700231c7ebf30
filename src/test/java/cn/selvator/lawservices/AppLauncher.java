package cn.selvator.lawservices;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, as a phone does, then takes commands on standard input until its end:
 * tap ID|TEXT, type ID|TEXT WORDS, swipe ID [back], back, show, shot FILE, wait [MS], quit. Run by scripts/start-app.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.start();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        while ((line = in.readLine()) != null) {
            String[] word = line.trim().split("\\s+", 3);
            try {
                switch (word[0]) {
                    case "tap":
                        host.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        host.type(word[1], word.length > 2 ? word[2] : "");
                        break;
                    case "swipe":
                        host.swipe(word[1], word.length < 3 || !word[2].equals("back"));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "show":
                        System.out.print(host.screen());
                        break;
                    case "shot":
                        host.screenshot(new File(word[1]));
                        System.out.println("saved " + word[1]);
                        break;
                    case "wait":
                        host.idle(word.length > 1 ? Long.parseLong(word[1]) : 3000);
                        break;
                    case "quit":
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("commands: tap ID|TEXT, type ID|TEXT WORDS, swipe ID [back], back, show, shot FILE, wait [MS], quit");
                }
                for (android.content.Intent intent : host.external) {
                    System.out.println("the app opened outside itself: " + intent);
                }
                host.external.clear();
                String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
                if (toast != null) {
                    System.out.println("toast: " + toast);
                    org.robolectric.shadows.ShadowToast.reset();
                }
            } catch (Throwable e) {
                System.out.println("! " + e);
            }
            System.out.println("activity: " + (host.current() == null ? "none" : host.current().getClass().getSimpleName()));
            System.out.print("> ");
        }
    }
}
