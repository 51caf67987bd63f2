/*
 * Runs the number-fraction exercise program end to end through its own Swing controls and checks
 * the screens, scores and history file that result. The loader executable is copied into target,
 * and a security manager turns every exit call into a counted SecurityException. The history file
 * is saved before the class, emptied before each test and written back at the end. Each test
 * launches through start(), which opens the choices screen. The test then presses buttons, clicks
 * labels through their mouse listeners or types keypad digits, running each action on the event
 * thread and polling where work happens later.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.*;

import org.junit.*;

// Each test starts the program as Mtesting20.main does; without C:/Windows/Docs the
// constructor hands back to the loader and calls exit (trapped here), then the test does
// what the check's passing branch does and drives the jobs through the frame's own controls.
public class NewFrameTest {
 /**
  * Read before any test and written back afterwards, so the tests never lose the user's stored
  * scores.
  */
 static final Path HISTORY=Paths.get("Files/MData20/history.txt");
 /**
  * Each loader start adds one line to this log, so tests count its lines to see that the program
  * handed control back.
  */
 static final Path LOG=Paths.get("target/EnLoader.log");
 static final Path LOADER=Paths.get("target/EnLoader.exe");
 /**
  * Holds the history file's original bytes between trapexit and restore.
  */
 static byte[] kept;
 /**
  * Volatile because checkExit increments it on whichever thread calls exit, often the event
  * thread, while the test thread reads it.
  */
 static volatile int exits;
 NewFrame f;

 @BeforeClass public static void trapexit() throws Exception {
  kept=Files.readAllBytes(HISTORY);
  Files.copy(Paths.get("stubs/EnLoader.exe"),LOADER,StandardCopyOption.REPLACE_EXISTING);
  LOADER.toFile().setExecutable(true);
  // Allowing every permission keeps the program and JUnit running, while checkExit counts each
  // exit and throws so the JVM stays alive.
  System.setSecurityManager(new SecurityManager() {
   @Override public void checkPermission(java.security.Permission p) {}
   @Override public void checkExit(int status) { exits++; throw new SecurityException("exit"); }
  });
 }

 @AfterClass public static void restore() throws Exception {
  System.setSecurityManager(null);
  Files.write(HISTORY,kept);
 }

 /**
  * An empty history before each test keeps one test's saved records from changing another test's
  * table or totals.
  */
 @Before public void emptyhistory() throws Exception { Files.write(HISTORY,new byte[0]); }

 @After public void close() throws Exception { if (f!=null) run(f::dispose); }

 //####################################################################
 static void run(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

 /**
  * A missing file counts as zero lines, so the log count works before the loader has written
  * anything.
  */
 static int lines(Path p) throws Exception { return Files.exists(p) ? Files.readAllLines(p).size() : 0; }

 /**
  * Polls every 20 ms for up to 5000 ms, about 250 tries, and fails with "timed out" if the
  * condition never turns true.
  */
 static void waitfor(Callable<Boolean> c) throws Exception {
  long end=System.currentTimeMillis()+5000;
  while (!c.call()) { assertTrue("timed out",System.currentTimeMillis()<end); Thread.sleep(20); }
 }

 /**
  * Judges visibility by bounds, not isVisible, because a hidden control here is one placed at a
  * negative x or given zero width.
  */
 static boolean shown(Component c) { return c.getX()>=0 && c.getWidth()>0; }

 static void press(AbstractButton b) throws Exception { run(b::doClick); }

 /**
  * Builds a MOUSE_CLICKED event and hands it to every listener directly, so it reaches labels
  * whether or not they are enabled.
  */
 static void click(JComponent c) throws Exception {
  run(() -> { for (MouseListener l : c.getMouseListeners())
   l.mouseClicked(new MouseEvent(c,MouseEvent.MOUSE_CLICKED,0,0,1,1,1,false)); });
 }

 void type(String keys) throws Exception {
  // Maps 'e' to keypad slot 10 and each digit to its own slot, so "42e" clicks slots 4, 2 and 10.
  for (char c : keys.toCharArray()) click(f.textbuttonLabel[c=='e' ? 10 : c-'0']);
 }

 NewFrame start() throws Exception {
  // Reads the exit count and log length before launch, so the asserts below can expect exactly one
  // more of each.
  int before=exits, logged=lines(LOG);
  Mtesting20.main(null);
  // An empty task on the event thread lets events queued by main finish first, so the exit count
  // is final when it is checked.
  run(() -> {});
  assertEquals("the check hands back and exits",before+1,exits);
  waitfor(() -> lines(LOG)==logged+1);
  // Takes the displayable NewFrame, skipping frames disposed by earlier tests.
  for (Frame w : Frame.getFrames()) if (w instanceof NewFrame && w.isDisplayable()) f=(NewFrame)w;
  run(() -> {
   f.screenForChoices();
   // findtheposition fills xpos, ypos, xwidth and yheight, which are read right away to place play
   // and exit the way the passing check would.
   f.findtheposition(20,5,65,55); f.playb.setBounds(f.xpos,f.ypos,f.xwidth,f.yheight);
   f.findtheposition(20,70,65,55); f.exitb.setBounds(f.xpos,f.ypos,f.xwidth,f.yheight);
   f.historyb.setEnabled(true); f.playb.setEnabled(true);
  });
  return f;
 }

 NewFrame play() throws Exception {
  start();
  press(f.playb);
  press(f.gob);
  return f;
 }

 /**
  * Uses the same day-month-year form the history file stores, so a freshly added line can be
  * matched.
  */
 static String today() { return new SimpleDateFormat("dd-MM-yyyy").format(new Date()); }

 //####################################################################
 // what a user does, one test each
 @Test public void startshandsbacktotheloaderandbehindthecheckshowsthechoices() throws Exception {
  start();
  // The newest log line must come from this launch's loader start.
  assertTrue(Files.readAllLines(LOG).get(lines(LOG)-1).startsWith("EnLoader started "));
  assertSame(f.blueIcon,f.backgroundPanelLabel.getIcon());
  assertEquals(0,f.backgroundPanelLabel.getX());
  assertSame(f.lightblueIcon,f.historyPanelLabel.getIcon());
  assertEquals(f.screenW/2,f.historyPanelLabel.getX());
  assertSame(f.pinkIcon,f.infoPanelLabel.getIcon());
  assertTrue(shown(f.infoPanelLabel));
  assertEquals("m/n of THE NUMBERS UP TO  100 ",f.infoLabel1.getText());
  assertEquals("WHERE  n is  3 up 10 AND m  is 2 up (n-1)",f.infoLabel2.getText());
  assertTrue(shown(f.playb) && shown(f.exitb));
  assertTrue(f.historyb.getX()>f.screenW/2 && f.newhistoryb.getX()>f.screenW/2);
  assertEquals("CLEAR HISTORY",f.newhistoryb.getText());
 }

 @Test public void playshowsinstructionsthefirsttimethentenexercises() throws Exception {
  start();
  press(f.playb);
  assertTrue(shown(f.wallPanelLabel) && shown(f.floorPanelLabel) && shown(f.homeb) && shown(f.instructions1b) && shown(f.theendb));
  assertFalse(shown(f.backgroundPanelLabel));
  assertSame(f.pinkIcon,f.instructionsLabel.getIcon());
  assertTrue(shown(f.instructionsLabel) && shown(f.exithelpb) && shown(f.gob) && shown(f.lineLabel[9]));
  assertTrue(f.lineLabel[1].getText().startsWith("These instructions are presented only"));
  assertTrue(f.lineLabel[9].getText().startsWith("When you finished all the exercises"));
  // While the first-time instructions are open, the keypad stays disabled.
  assertFalse(f.textbuttonLabel[1].isEnabled());
  press(f.gob);
  assertFalse(shown(f.instructionsLabel));
  for (int i=1;i<11;i++)
  {
   assertEquals("the",f.textnumberLabel[i][0].getText());
   assertEquals("of",f.textnumberLabel[i][1].getText());
   assertEquals(Integer.toString(f.number[i][1]),f.textnumberLabel[i][2].getText());
   assertEquals(Integer.toString(f.number[i][0]),f.fractionLabel[i][1].getText());
   assertEquals(Integer.toString(f.number[i][2]),f.fractionLabel[i][2].getText());
   assertTrue(shown(f.textnumberLabel[i][3]) && shown(f.operationPanelLabel[i]));
   assertEquals("",f.textnumberLabel[i][3].getText());
   // The green marker starts on exercise 1, and every other answer slot shows the plain icon.
   assertSame(i==1 ? f.IconG : f.IconO,f.answerLabel[i][1].getIcon());
  }
  for (int i=0;i<11;i++) assertTrue(f.textbuttonLabel[i].isEnabled() && shown(f.textbuttonLabel[i]));
  assertEquals("9",f.textbuttonLabel[9].getText());
  press(f.theendb);
  press(f.exithelpb);
  // A second play skips the instructions and goes straight to a fresh set with the keypad enabled.
  press(f.playb);
  assertFalse(shown(f.instructionsLabel) || shown(f.gob));
  assertTrue(f.textbuttonLabel[1].isEnabled() && shown(f.textnumberLabel[10][3]));
  assertSame(f.IconG,f.answerLabel[1][1].getIcon());
  assertNotSame(f.IconR,f.answerLabel[2][1].getIcon());
  assertEquals("",f.textnumberLabel[2][3].getText());
 }

 @Test public void answerwritesinthegreenpositionandcanbecorrected() throws Exception {
  play();
  String r=Integer.toString(f.theRezult[1]);
  type(r);
  assertEquals(r,f.textnumberLabel[1][3].getText());
  // The enter key moves the green marker from exercise 1 to exercise 2.
  type("e");
  assertSame(f.IconO,f.answerLabel[1][1].getIcon());
  assertSame(f.IconG,f.answerLabel[2][1].getIcon());
  // Entering on an empty slot still moves on and stores 0 as the answer.
  type("e");
  assertSame(f.IconO,f.answerLabel[2][1].getIcon());
  assertEquals(0,f.theAnswer[2]);
  assertSame(f.IconG,f.answerLabel[3][1].getIcon());
  // Clicking a written answer selects it again and drops its last digit. With an answer of 14, the
  // slot reads "1", so it no longer matches.
  click(f.textnumberLabel[1][3]);
  assertSame(f.IconG,f.answerLabel[1][1].getIcon());
  assertSame(f.IconO,f.answerLabel[3][1].getIcon());
  assertEquals(r.substring(0,r.length()-1),f.textnumberLabel[1][3].getText());
  assertEquals(r.substring(0,r.length()-1),f.theAnswerst[1]);
  assertNotEquals(f.theRezult[1],f.theAnswer[1]);
  // Re-typing the digit restores the answer, and the marker jumps to exercise 3, the first one not
  // yet answered.
  type(r.substring(r.length()-1)+"e");
  assertEquals(r,f.textnumberLabel[1][3].getText());
  assertSame(f.IconG,f.answerLabel[3][1].getIcon());
 }

 @Test public void instructionsduringplayshowtwolinesandexitgoeson() throws Exception {
  play();
  press(f.instructions1b);
  assertTrue(shown(f.instructionsLabel) && shown(f.exithelpb) && shown(f.lineLabel[2]));
  assertFalse(shown(f.lineLabel[3]));
  assertTrue(f.lineLabel[1].getText().startsWith("If you want to correct an answer"));
  assertTrue(f.lineLabel[2].getText().startsWith("When you finished all the exercises"));
  press(f.exithelpb);
  assertFalse(shown(f.instructionsLabel) || shown(f.exithelpb) || shown(f.lineLabel[1]));
  assertTrue(f.theendb.isEnabled() && f.instructions1b.isEnabled());
  type("7");
  assertEquals("7",f.textnumberLabel[1][3].getText());
 }

 @Test public void endmarksscorestimeandaddsahistoryline() throws Exception {
  Files.write(HISTORY,"01-02-2026,7,80\n".getBytes());
  play();
  for (int i=1;i<10;i++) type(f.theRezult[i]+"e");
  // Sets the start time 65000 ms back, which the end screen shows as 1 minute 5 seconds and the
  // history line stores as 65.
  f.time1=System.currentTimeMillis()-65000;
  press(f.theendb);
  assertEquals("You have 9 correct answers in 10 exercises",f.lineLabel[1].getText());
  assertEquals("time you needed 1  minute and  5 seconds",f.lineLabel[2].getText());
  assertSame(f.IconO,f.answerLabel[9][1].getIcon());
  assertSame(f.IconR,f.answerLabel[10][1].getIcon());
  assertEquals(Integer.toString(f.theRezult[10]),f.textnumberLabel[10][4].getText());
  // Only wrong answers get their correct result shown beside them, so slot 10 shows it and slot 9
  // does not.
  assertTrue(shown(f.textnumberLabel[10][4]) && !shown(f.textnumberLabel[9][4]));
  assertTrue(shown(f.starLabel[1]) && shown(f.starLabel[2]));
  // Earlier records stay in place, and the new line is added with today's date, the score and the
  // seconds taken.
  assertEquals(Arrays.asList("01-02-2026,7,80",today()+",9,65"),Files.readAllLines(HISTORY));
 }

 @Test public void helponawronganswergoesstepbystep() throws Exception {
  play();
  type(f.theRezult[1]+"e");
  press(f.theendb);
  // Help opens only for a wrong answer, so clicking the correct first answer shows nothing.
  click(f.textnumberLabel[1][3]);
  assertFalse(shown(f.baseLabel));
  click(f.textnumberLabel[2][3]);
  assertTrue(shown(f.baseLabel) && shown(f.go1b) && f.go1b.isEnabled());
  String x=Integer.toString(f.number[2][1]), n=Integer.toString(f.number[2][2]), m=Integer.toString(f.number[2][0]);
  String q=Integer.toString(f.number[2][1]/f.number[2][2]);
  // With x=35, n=5 and m=2, the steps read "35 : 5", then "we find 7", then "we multiply 2 by 7".
  String[] steps={"of "+x+"  doing the division ",x+" : "+n,"We do the division and we find "+q,"of  "+x,"we multiply "+m+" by "+q};
  // The help label slot where each of the five steps above appears.
  int[] at={2,3,4,7,8};
  for (int s=0;s<5;s++)
  {
   press(f.go1b);
   JLabel l=f.texthelpLabel[at[s]];
   String want=steps[s];
   // Steps show up after a delay, so the test polls instead of asserting at once.
   waitfor(() -> want.equals(l.getText()) && shown(l));
  }
  assertEquals(n,f.helpfractionLabel[2].getText());
  assertEquals(m,f.helpfractionLabel[3].getText());
  waitfor(() -> !f.go1b.isEnabled());
  press(f.exithelpb);
  assertFalse(shown(f.baseLabel) || shown(f.texthelpLabel[8]) || shown(f.go1b));
 }

 @Test public void homegoesbacktothechoices() throws Exception {
  play();
  press(f.homeb);
  assertTrue(shown(f.backgroundPanelLabel) && shown(f.infoPanelLabel) && shown(f.historyb));
  assertFalse(shown(f.homeb) || shown(f.theendb) || shown(f.instructions1b));
  assertFalse(shown(f.textnumberLabel[1][3]) || shown(f.textbuttonLabel[1]));
  assertTrue(f.playb.isEnabled());
 }

 @Test public void historyshowstherecordsandmakesamissingfile() throws Exception {
  Files.write(HISTORY,"01-02-2026,7,80\n03-02-2026,10,45\n".getBytes());
  start();
  press(f.historyb);
  assertEquals("01-02-2026",f.texthistoryLabel[1][1].getText());
  assertEquals("7",f.texthistoryLabel[1][2].getText());
  assertEquals("1  m. and 20 s.",f.texthistoryLabel[1][3].getText());
  assertEquals("45 s.",f.texthistoryLabel[2][3].getText());
  assertTrue(shown(f.texthistoryLabel[2][1]) && shown(f.explainLabel[1]));
  assertFalse(shown(f.texthistoryLabel[3][1]) || shown(f.uparrowLabel) || shown(f.downarrowLabel));
  Files.delete(HISTORY);
  // Opening history with the file gone creates it again as an empty file.
  press(f.historyb);
  assertEquals(0,Files.size(HISTORY));
 }

 @Test public void clearhistoryemptiesthefileandthetable() throws Exception {
  Files.write(HISTORY,"01-02-2026,7,80\n".getBytes());
  start();
  press(f.historyb);
  assertTrue(shown(f.texthistoryLabel[1][1]));
  press(f.newhistoryb);
  assertEquals(0,Files.size(HISTORY));
  assertFalse(shown(f.texthistoryLabel[1][1]) || shown(f.explainLabel[1]));
 }

 @Test public void exitandclosinghandbacktotheloader() throws Exception {
  start();
  int before=exits, logged=lines(LOG);
  press(f.exitb);
  assertEquals(before+1,exits);
  waitfor(() -> lines(LOG)==logged+1);
  // Closing the window also exits and starts the loader again, so the counts rise to two.
  run(() -> f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING)));
  assertEquals(before+2,exits);
  waitfor(() -> lines(LOG)==logged+2);
 }

 //####################################################################
 // the rules and error paths those rest on
 @Test public void exitwithouttheloadersaysitisnotfoundandexits() throws Exception {
  start();
  Path away=Paths.get("target/EnLoader.away");
  Files.move(LOADER,away);
  try {
   int before=exits;
   // invokeLater is used because the message dialog is modal. invokeAndWait would block until it
   // closed and the test could never find it.
   SwingUtilities.invokeLater(f.exitb::doClick);
   JDialog[] d=new JDialog[1];
   waitfor(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) d[0]=(JDialog)w; return d[0]!=null; });
   JOptionPane pane=(JOptionPane)d[0].getContentPane().getComponent(0);
   assertEquals("Loader.exe not found",pane.getMessage());
   run(d[0]::dispose);
   // Flushes the event thread so the exit that follows the dialog has been counted.
   run(() -> {});
   assertEquals(before+1,exits);
  } finally { Files.move(away,LOADER); }
 }

 @Test public void exercisesfollowtherules() throws Exception {
  start();
  for (int t=0;t<300;t++)
  {
   // Many rounds are drawn to cover the random choices. Each must give ten exercises.
   f.defineexercise();
   assertEquals(10,f.allexercises);
   for (int i=1;i<11;i++)
   {
    int m=f.number[i][0], x=f.number[i][1], n=f.number[i][2];
    assertTrue(n>=3 && n<=10 && m>=2 && m<n);
    // m and n share no factor from 2 to m, so the fraction is already in lowest terms.
    for (int k=2;k<=m;k++) assertFalse(m%k==0 && n%k==0);
    // x is a multiple of n up to 10n and at most 100. For n=5 and m=2, x=35 gives a result of 14.
    assertTrue(x%n==0 && x>=n && x<=10*n && x<=100);
    // Neighbouring exercises never share a denominator.
    if (i>1) assertNotEquals(f.number[i-1][2],n);
    assertEquals(m*x/n,f.theRezult[i]);
   }
  }
 }

 @Test public void scorecountsonlyrightgivenanswersandsetsthestars() throws Exception {
  play();
  for (int i=1;i<9;i++) type(f.theRezult[i]+"e");
  // One more than the right result makes exercise 9 wrong.
  type((f.theRezult[9]+1)+"e");
  type("e");
  // Exercise 10 is left empty and then given 0. The result m*x/n is at least 2 because x>=n and
  // m>=2, so 0 is always wrong.
  type("0e");
  // 121000 ms gives 2 minutes 1 second. Each unit is written singular or plural by its own count.
  f.time1=System.currentTimeMillis()-121000;
  press(f.theendb);
  assertEquals("You have 8 correct answers in 10 exercises",f.lineLabel[1].getText());
  assertEquals("time you needed 2 minutes and 1 second",f.lineLabel[2].getText());
  assertSame(f.IconR,f.answerLabel[9][1].getIcon());
  assertSame(f.IconR,f.answerLabel[10][1].getIcon());
  // Eight right answers earn one star, while nine earned two in the earlier test.
  assertTrue(shown(f.starLabel[1]));
  assertFalse(shown(f.starLabel[2]));
 }

 @Test public void historyarrowsscrollonerecordatatime() throws Exception {
  StringBuilder sb=new StringBuilder();
  // Makes twelve records with score i%11, which keeps scores within 0 to 10, and i seconds each.
  for (int i=1;i<13;i++) sb.append(String.format("%02d-01-2026,%d,%d\n",i,i%11,i));
  Files.write(HISTORY,sb.toString().getBytes());
  start();
  press(f.historyb);
  // The table holds ten rows and opens on the newest ten, records 3 to 12, with up disabled.
  assertEquals("03-01-2026",f.texthistoryLabel[1][1].getText());
  assertEquals("12-01-2026",f.texthistoryLabel[10][1].getText());
  assertTrue(shown(f.uparrowLabel) && shown(f.downarrowLabel));
  assertTrue(f.downarrowLabel.isEnabled() && !f.uparrowLabel.isEnabled());
  click(f.downarrowLabel);
  assertEquals("02-01-2026",f.texthistoryLabel[1][1].getText());
  assertEquals("11-01-2026",f.texthistoryLabel[10][1].getText());
  assertTrue(f.uparrowLabel.isEnabled() && f.downarrowLabel.isEnabled());
  click(f.downarrowLabel);
  // The third click reaches the listener but goes no further than record 1, the oldest.
  click(f.downarrowLabel);
  assertEquals("01-01-2026",f.texthistoryLabel[1][1].getText());
  assertEquals("1 s.",f.texthistoryLabel[1][3].getText());
  assertFalse(f.downarrowLabel.isEnabled());
  // Three clicks up return to the newest ten, and up is disabled again.
  click(f.uparrowLabel);
  click(f.uparrowLabel);
  click(f.uparrowLabel);
  assertEquals("03-01-2026",f.texthistoryLabel[1][1].getText());
  assertEquals("12-01-2026",f.texthistoryLabel[10][1].getText());
  assertFalse(f.uparrowLabel.isEnabled());
 }
}
