/*
 * Drives the app by hand from a text script. It reads the step file named by the steps system
 * property; with no property there are no steps and only the launch runs. It launches the app
 * through AppHost and prints the screen. Each remaining line's first word is then passed to the
 * matching AppHost call, and the screen is printed again. Blank lines and lines starting with #
 * are skipped. The host is closed in a finally block, so a failing step still shuts it down.
 */
package cn.net.eldatia.liantigou.finance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The start command (see README): starts the replacement server and the app from its launcher
 * activity, then runs the steps of the file named by -Dsteps, one a line (tap, type, enter, swipe, back,
 * restart, network, push, screen, shot), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        String file = System.getProperty("steps");
        List<String> steps = file == null ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        AppHost host = new AppHost();
        try {
            host.launch();
            System.out.println(host.screen());
            for (String step : steps) {
                step = step.trim();
                if (step.isEmpty() || step.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + step);
                // The split stops at three words, so a typed text with spaces stays whole in
                // words[2]. rest is everything after the command word: "tap 免费领取" gives rest
                // "免费领取".
                String[] words = step.split("\\s+", 3);
                String rest = step.substring(words[0].length()).trim();
                switch (words[0]) {
                    case "tap":
                        host.tap(rest);
                        break;
                    case "type":
                        // type takes a target and then the text; "type et_code" with nothing after
                        // it types an empty string.
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "enter":
                        host.enter(rest);
                        break;
                    case "swipe":
                        host.swipe(rest);
                        break;
                    case "restart":
                        host.restart();
                        break;
                    case "network":
                        host.network(rest);
                        break;
                    case "wait":
                        // wait needs a whole number; anything else throws NumberFormatException
                        // and ends the run.
                        host.waitFor(Integer.parseInt(rest));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "push":
                        host.push(rest);
                        break;
                    case "shot":
                        host.shot(rest);
                        break;
                    // screen makes no call of its own; it only gets the screen printed below.
                    case "screen":
                        break;
                    default:
                        // An unknown command word stops the whole run, and the host is still
                        // closed in the finally block.
                        throw new IllegalArgumentException("unknown step: " + step);
                }
                System.out.println(host.screen());
            }
        } finally {
            host.close();
        }
    }
}
