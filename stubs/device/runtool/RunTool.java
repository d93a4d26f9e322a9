package runtool;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The run tool's entry (see ./run): reads the steps from the file named as the argument, or from
 * standard input, and runs them in one RunSession. Exits 1 when the app throws.
 */
public final class RunTool {
    public static void main(String[] args) throws Exception {
        File script;
        if (args.length > 0) {
            script = new File(args[0]);
        } else {
            script = File.createTempFile("run", ".steps");
            script.deleteOnExit();
            Files.copy(System.in, script.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("run.script", script.getAbsolutePath());
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        if (RunTool.class.getClassLoader().getResource("native/linux/" + arch + "/") != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(RunSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("== the app failed:");
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
