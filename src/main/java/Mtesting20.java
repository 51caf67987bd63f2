/*
 * Builds and shows a NewFrame on the Swing event-dispatch thread.
 */
import java.awt.EventQueue;

import javax.swing.JFrame;

public class Mtesting20 {
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFrame window = new NewFrame();
                // The close button alone neither hides nor disposes the window.
                window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); 
                window.setVisible(true);  
            }
        });
    }
}
