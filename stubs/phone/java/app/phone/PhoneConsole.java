package app.phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q -Pplay test): starts the game on the phone's stand-in and reads
 * commands from standard input, one a line, printing what the phone shows after each:
 * tap X Y, drag X1 Y1 X2 Y2 ..., back, wait SECONDS, pause, resume, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsole {

    @Test
    public void play() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try (Phone phone = new Phone()) {
            System.out.println(phone.describe());
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.trim().split("\\s+");
                System.out.println("> " + line.trim());
                float[] numbers = new float[words.length - 1];
                for (int i = 1; i < words.length; i++) numbers[i - 1] = Float.parseFloat(words[i]);
                switch (words[0]) {
                    case "tap": phone.tap(numbers[0], numbers[1]); break;
                    case "drag": phone.drag(numbers); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(numbers[0]); break;
                    case "pause": phone.pause(); break;
                    case "resume": phone.resume(); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println("unknown command: " + words[0]); continue;
                }
                System.out.println(phone.describe());
            }
        }
    }
}
