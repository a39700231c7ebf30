/*
 * Runs the app under Robolectric as one long test and turns each line of standard input into an
 * action on an AppHost, so a person or a script can drive it by hand. The run test starts the host
 * and prints its screen, then loops: it splits the line, dispatches on the first word, and after
 * every command reports the intents the app sent outside itself, the latest toast and the current
 * activity. A failing command is printed and the loop goes on; it ends at quit or at the end of
 * input.
 */
package cn.selvator.lawservices;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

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
 * see USAGE. Run by scripts/start-app.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Printed for any first word the switch does not know.
     */
    private static final String USAGE = "commands: tap ID|TEXT, press ID|TEXT, type ID|TEXT WORDS, enter ID, swipe ID [back], pull ID [up], "
            + "back [N], allow, deny, picture FILE, pick FILE, home, restart, push TITLE TEXT, notification [N], "
            + "offline ID, message ID TEXT, show, shot FILE, wait [MS], quit";

    public static void main(String[] args) {
        // JUnitCore sets up the Robolectric environment for the run test, and the exit status is 0
        // only if it passed, so quit or end of input gives 0.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.start();
        // The first screen is printed once, before the first prompt.
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        while ((line = in.readLine()) != null) {
            // The limit of 3 keeps everything after the second word as one piece, so "type et_name
            // hello world" gives word[2] = "hello world". An empty line gives [""], which the
            // empty case ignores.
            String[] word = line.trim().split("\\s+", 3);
            try {
                switch (word[0]) {
                    case "tap":
                        // Cuts at the length of "tap " instead of using word[1], so a TEXT with
                        // spaces stays whole. A bare "tap" throws StringIndexOutOfBoundsException,
                        // which the catch below prints.
                        host.tap(line.trim().substring(4).trim());
                        break;
                    case "press":
                        // Same as tap, with 6 being the length of "press ".
                        host.longPress(line.trim().substring(6).trim());
                        break;
                    case "enter":
                        host.enter(word[1]);
                        break;
                    case "type":
                        host.type(word[1], word.length > 2 ? word[2] : "");
                        break;
                    case "swipe":
                        // The direction flag is true unless the third word is exactly "back", so
                        // "swipe vp_guide_pager" passes true.
                        host.swipe(word[1], word.length < 3 || !word[2].equals("back"));
                        break;
                    case "pull":
                        // True unless the third word is exactly "up".
                        host.pull(word[1], word.length < 3 || !word[2].equals("up"));
                        break;
                    case "back":
                        // Defaults to one step; a count that is not a number throws
                        // NumberFormatException, which the catch prints.
                        host.back(word.length > 1 ? Integer.parseInt(word[1]) : 1);
                        break;
                    case "allow":
                    case "deny":
                        host.answerPermissions(word[0].equals("allow"));
                        break;
                    case "picture":
                        // Copies the local file into the app's gallery folder.
                        PhoneFiles.picture(host.app(), new File(word[1]));
                        break;
                    case "pick":
                        host.pick(PhoneFiles.document(host.app(), new File(word[1])));
                        break;
                    case "home":
                        host.home();
                        break;
                    case "restart":
                        host.restart();
                        break;
                    case "push":
                        host.push(word[1], word.length > 2 ? word[2] : "");
                        break;
                    case "notification":
                        StatusBarNotification[] shown = host.notifications();
                        if (word.length > 1) {
                            // N counts from 1, so "notification 1" taps shown[0]; an index out of
                            // range is caught and printed.
                            host.tapNotification(shown[Integer.parseInt(word[1]) - 1]);
                            break;
                        }
                        for (int i = 0; i < shown.length; i++) {
                            android.os.Bundle extras = shown[i].getNotification().extras;
                            System.out.println((i + 1) + ". " + extras.getCharSequence(Notification.EXTRA_TITLE)
                                    + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
                        }
                        break;
                    case "offline":
                        host.offlinePush(word[1]);
                        break;
                    case "message":
                        host.message(word[1], word.length > 2 ? word[2] : "");
                        break;
                    case "show":
                        System.out.print(host.screen());
                        break;
                    case "shot":
                        host.screenshot(new File(word[1]));
                        System.out.println("saved " + word[1]);
                        break;
                    case "wait":
                        // Defaults to 3000 ms. The loop sleeps in real time and runs the main
                        // looper every 10 ms, so results that other threads post back are handled
                        // during the wait.
                        long millis = word.length > 1 ? Long.parseLong(word[1]) : 3000;
                        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                            Thread.sleep(10);
                            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                        }
                        host.idle(millis);
                        break;
                    case "quit":
                        // Returning ends the test normally, so main exits with 0.
                        return;
                    case "":
                        break;
                    default:
                        System.out.println(USAGE);
                }
                // Runs after every command, even a failing one caught below; clearing the list
                // afterwards reports each intent once.
                for (android.content.Intent intent : host.external) {
                    System.out.println("the app opened outside itself: " + intent);
                }
                host.external.clear();
                String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
                if (toast != null) {
                    System.out.println("toast: " + toast);
                    // Resetting stops the same toast from being printed again after the next
                    // command.
                    org.robolectric.shadows.ShadowToast.reset();
                }
            } catch (Throwable e) {
                // Catching Throwable also covers AssertionError and index errors from missing
                // words, so one bad line does not end the session.
                System.out.println("! " + e);
            }
            System.out.println("activity: " + (host.current() == null ? "none" : host.current().getClass().getSimpleName()));
            System.out.print("> ");
        }
    }
}
