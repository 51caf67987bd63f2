/*
 * Starts EnLoader.exe from the folder holding the given class's code source, then ends the JVM. If
 * the lookup or launch fails, it shows a message instead.
 */
import java.io.File;

import javax.swing.JOptionPane;

public class AppLauncher {

    public static void returnToEnLoaderAndExit(Class<?> launcherClass) {
        try {

            File jarLocation = new File(
                    launcherClass.getProtectionDomain()
                            .getCodeSource()
                            .getLocation()
                            .toURI()
            );

            File exeDir = jarLocation.getParentFile();
            File launcherExe = new File(exeDir, "EnLoader.exe");

            new ProcessBuilder(launcherExe.getAbsolutePath()).start();

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Loader.exe not found");
        }

        // Runs whether or not the launch succeeded.
        System.exit(0);
    }

}
