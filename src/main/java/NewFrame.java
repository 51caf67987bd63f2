/*
 * Runs a full-screen Swing drill in which the player works out a fraction of a whole number, such
 * as 3/8 of 40, for ten randomly generated exercises. The player types answers on on-screen digit
 * labels and then sees a score, the elapsed time and stars. The constructor scales every icon and
 * builds every label once; after that, screens change only by moving components with setBounds, so
 * all screen and game state sits in shared fields. Play runs from screenForPlay through imagesrun,
 * defineexercise and writeexercises, then takes input through theMouseListener. It finishes when
 * the end button scores the answers and rewrites the history text file through the nested
 * HistoryData. After the end, a click on a wrong answer opens a step-by-step explanation that the
 * go button advances through the givehelp1 runnable.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

//#################################################################################
class NewFrame extends JFrame implements ActionListener
{
 int counter;

 /**
  * Horizontal scale factor, frame width divided by the 1366-pixel design width, set by
  * adjustscreen; every x coordinate, width and font size is multiplied by it.
  */
 float xpixel;
 /**
  * Vertical scale factor, frame height divided by the 768-pixel design height, used by
  * findtheposition and findIconsizes for y coordinates and heights.
  */
 float ypixel;
 int fontSize;
 //#################################################################
 int xpos,ypos,xwidth,yheight,xIconWidth,yIconHeight;
 /**
  * Frame size chosen by adjustscreen so that it keeps the 1366:768 proportion and fits the screen.
  */
 int screenW,screenH;
 /**
  * Design height divided by design width, about 0.5622, compared with the real screen's proportion
  * in adjustscreen.
  */
 float ratio;
 /**
  * Per exercise slot 1..10: [0] is the numerator, [1] the whole number (multiplier times
  * denominator) and [2] the denominator, filled by findacceptchoice.
  */
 int[] [] number=new int[21] [3];
 /**
  * Expected answer per slot, numerator times multiplier; for 3/8 of 40 the multiplier is 5 and the
  * result is 15.
  */
 int[] theRezult=new int[21];
 /**
  * Numeric value of the typed answer per slot, 0 when nothing is typed, compared with theRezult
  * when scoring.
  */
 int[] theAnswer=new int[21];
 /**
  * Typed answer text per slot; the empty string marks an unanswered slot and counts as wrong at
  * the end.
  */
 String[] theAnswerst=new String[21];
 /**
  * Difficulty level 1 to 3 given to each accepted exercise by findacceptchoice.
  */
 int[] difficculty=new int[21];
 /**
  * Count of accepted exercises per level, indices 1..3; findacceptchoice caps them at 2, 5 and 5.
  */
 int[] oflevel=new int[4];
 /**
  * Number of exercises accepted so far; defineexercise keeps generating until it reaches 10.
  */
 int allexercises;
 /**
  * Use count per denominator, indexed by the denominator itself (3..10); a denominator is refused
  * once it has been used three times.
  */
 int[] allnumber=new int[17];
 int thehelp;
 /**
  * Output of findcommonfactor: true when the two numbers share a divisor of 2 or more.
  */
 boolean commonfactorgreaterone;
 String[] textofline=new String[11];
 /**
  * Output of findacceptchoice: whether the candidate exercise passed every filter and was stored.
  */
 boolean acceptchoice;
 /**
  * Per answer slot, true once the player confirmed it with the enter label or moved to another
  * slot.
  */
 boolean[] isgivenanswer=new boolean [21];
 /**
  * True while answers may be typed; together with exerciseison it decides whether a click on an
  * answer edits it or opens help.
  */
 boolean issolving;
 /**
  * True until the first finished round, so instructions appear only before the first round's
  * exercises.
  */
 boolean firsttime;
 boolean areenabled;
 /**
  * stage is 1 while the first instructions show, 2 while exercises are being solved and 3 after
  * the end button; ycoordinate is set but not read in the shown code.
  */
 int ycoordinate,stage;
 String strDate;
 /**
  * Score and elapsed whole seconds of the round just finished, written to the history file.
  */
 int theSuccesses,theSeconds;
 /**
  * History records parsed from the file, stored from index 1 up to allrecords; the four parallel
  * arrays hold up to 999 records.
  */
 String [] stdate=new String[1000];
 int [] succ=new int[1000];
 int [] sec=new int[1000];
 String[] sttime=new String[1000];
 /**
  * allrecords counts the parsed history lines; theFirst is the record index shown in the first
  * history row while scrolling.
  */
 int allrecords,theFirst;
 /**
  * Round start and end timestamps in milliseconds from System.currentTimeMillis.
  */
 long time1,time2;
 /**
  * Current explanation step; the go1b button raises it by one and givehelp1 draws the part for
  * steps 0 to 4.
  */
 int gostep;
 /**
  * Typed digits per answer slot at indices 1..3, with -1 meaning an empty digit position.
  */
 int[] [] thedigit=new int[17] [4];
 /**
  * Number of digits typed so far per answer slot, from 0 to 3.
  */
 int[] alldigits=new int[17];
 int[] digitsofcase=new int[17];
 /**
  * Which screen is showing, 1 for the start screen and 2 for play; the window close handler
  * switches on it.
  */
 int fromwhere;
 /**
  * Answer slot that receives typed digits and is drawn green; findthenextfreeposition sets it to
  * 17 when it finds no free slot.
  */
 int postowrite;
 //#################################################################
 //#################################################################
 JButton playb,exitb,theendb,homeb,instructions1b,historyb,newhistoryb,exithelpb,gob,go1b,go2b;
 //#################################################################
 ImageIcon unknownIcon,uparrowIcon,downarrowIcon,starIcon,arcIcon;
 ImageIcon unitarcIcon,backunitarcIcon,linenumberIcon;
 ImageIcon IconO,IconW,IconR,IconG,IconY;
 ImageIcon theendIcon,blueIcon,lightblueIcon,pinkIcon;
 ImageIcon redIcon,magentaIcon,aquaIcon,yellowIcon,greenIcon;
 ImageIcon enterIcon,tickIcon,nottickIcon,choiceIcon,byeIcon,exitinstructionsIcon;
 ImageIcon playIcon,homeIcon,instructionsIcon,instructionsIcon2;
 ImageIcon chooseIcon,equalIcon,plusIcon,numberlabelIcon;
 ImageIcon timesIcon,divideIcon;
 ImageIcon nullIconG,nullIconY,nullIconR,nullIconW;
 ImageIcon circleIcon,circleWIcon,circledotIcon,speakingIcon,notspeakingIcon;
 ImageIcon answersIcon,baseIcon,selectionIcon,goIcon,goIcon1;
 
 //#################################################################
 JLabel [] [] fractionLabel; 
 JLabel [] helpfractionLabel;
 JLabel uparrowLabel,downarrowLabel;
 JLabel[] unitarcLabel,starLabel,linenumberLabel,verticallineLabel,lineLabel;
 JLabel arcLabel,numberlinebaseLabel,numberlineLabel,instructionsLabel,explainLabel1;
 JLabel[] operationPanelLabel;
 JLabel[] [] textnumberLabel,texthistoryLabel,historyLabel;
 JLabel[] textoperLabel,textequalLabel;
 JLabel[] [] answerLabel;
 JLabel[] choiceLabel;
 JLabel textchooseLabel,chooseLabel,selectionLabel,baseLabel; 
 JLabel[] textbuttonLabel,buttonLabel,helpLabel,texthelpLabel;
 JLabel opLabel,op2Label;
 JLabel[] explainLabel,explainPanelLabel;
 JPanel explainPanel1,explain2Panel;
 JLabel infoLabel1,infoLabel2;
 JLabel[] numbersLabel,numsuccessLabel;
 JLabel timesLabel,btimesLabel;
 JLabel speakingLabel,notspeakingLabel,circle1Label,circle2Label;
 JLabel answersPanelLabel1,answersPanelLabel2;
 JLabel infoPanelLabel;
 JPanel textPanel;
 JPanel[] numberPanel;
 JPanel[] numbersPanel;
 JLabel backgroundPanelLabel,historyPanelLabel,floorPanelLabel,wallPanelLabel;
 //#################################################################
 String [] stofposition=new String[16]; // it has the string of a position
 /**
  * True from imagesrun until the end button; when false, clicks on wrong answers open the
  * explanation instead of editing.
  */
 boolean exerciseison;
 boolean answerisgiven;
 /**
  * The window close handler below replaces the default close, so closing always goes through
  * AppLauncher when fromwhere is 1 or 2.
  */
 boolean[] iscasesellected=new boolean [5];
 boolean hastakenhelp;
 Scanner input;
 //#####################################
 public NewFrame()
 {
  // Start on the choice screen; the play and home buttons later switch this between 2 and 1.
  fromwhere=1;
  // Disables the default close so the window listener below alone decides what closing does.
  setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
  addWindowListener(
  new WindowAdapter(){public void windowClosing(WindowEvent e){
  // Both known screens hand control to AppLauncher.returnToEnLoaderAndExit and swallow any
  // exception; any other value makes closing do nothing.
  switch (fromwhere)
     {
     case 1: 
      try {AppLauncher.returnToEnLoaderAndExit(this.getClass()); }
      catch(Exception f) {}        
      break;
     case 2:
      try {AppLauncher.returnToEnLoaderAndExit(this.getClass()); }
      catch(Exception f) {}          
      break;
           
     default:break;
     }
   }}); 
  // The layout is designed for a 1366 by 768 screen, and this proportion drives the scaling in
  // adjustscreen.
  ratio=(float)(768.0/1366.0); //the height vs. the width
  // Must run before any findIconsizes or findtheposition call, because both multiply by the xpixel
  // and ypixel it sets.
  adjustscreen();  
  // These values are only stored; no shown method reads digitsofcase.
  digitsofcase[0]=2;
  digitsofcase[1]=2;
  digitsofcase[2]=2;
  digitsofcase[3]=2;
  digitsofcase[4]=1;
  setVisible(true);
  setSize(screenW,screenH);
  // A null layout means every component is placed by absolute setBounds calls, and hiding one
  // means giving it zero size or an off-screen x.
  setLayout(null);
//############################################################
  findIconsizes(60,40);
  uparrowIcon=new ImageIcon( new ImageIcon("Files/Pic/uparrow.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  downarrowIcon=new ImageIcon( new ImageIcon("Files/Pic/downarrow.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  findIconsizes(60,60);
  starIcon=new ImageIcon( new ImageIcon("Files/Pic/star.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  findIconsizes(80,26);
  unitarcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)) ;
  backunitarcIcon=new ImageIcon(new ImageIcon("Files/Pic/thebackarc.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)) ;
  // Background colour images are scaled to nearly the full design screen so that labels using them
  // can cover large panels.
  findIconsizes(1400,800);
  blueIcon=new ImageIcon( new ImageIcon("Files/Pic/blue.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  lightblueIcon=new ImageIcon( new ImageIcon("Files/Pic/lightblue.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  pinkIcon=new ImageIcon( new ImageIcon("Files/Pic/pink.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  magentaIcon=new ImageIcon( new ImageIcon("Files/Pic/magenta.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  aquaIcon=new ImageIcon( new ImageIcon("Files/Pic/aqua.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  redIcon=new ImageIcon( new ImageIcon("Files/Pic/red.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  yellowIcon=new ImageIcon( new ImageIcon("Files/Pic/yellow.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
//############################################################
  findIconsizes(35,35);
  tickIcon=new ImageIcon( new ImageIcon("Files/Pic/tick.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  nottickIcon=new ImageIcon( new ImageIcon("Files/Pic/nottick.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  // Icons are loaded from relative Files/Pic and Files/Icons paths, so the working directory must
  // contain the Files folder for the images to appear.
  findIconsizes(120,30);
  choiceIcon=new ImageIcon( new ImageIcon("Files/Pic/tittle.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  findIconsizes(150,30);
  chooseIcon=new ImageIcon( new ImageIcon("Files/Pic/answerpanel.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  findIconsizes(60,55);
  goIcon=new ImageIcon( new ImageIcon("Files/Pic/go.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
//############################################################
  findIconsizes(1200,700);
  baseIcon=new ImageIcon( new ImageIcon("Files/Icons/labelsbase.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  findIconsizes(50,40); 
  unknownIcon=new ImageIcon( new ImageIcon("Files/Pic/help.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  exitinstructionsIcon=new ImageIcon( new ImageIcon("Files/Pic/exitinstructions2.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  goIcon1=new ImageIcon( new ImageIcon("Files/Pic/go.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
//############################################################
  findIconsizes(65,55);
  byeIcon=new ImageIcon( new ImageIcon("Files/Pic/bye.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );   
  playIcon=new ImageIcon( new ImageIcon("Files/Pic/play.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  homeIcon=new ImageIcon( new ImageIcon("Files/Pic/home.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  theendIcon=new ImageIcon( new ImageIcon("Files/Pic/end2.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
//############################################################ 
  findIconsizes(60,50); 
  instructionsIcon=new ImageIcon( new ImageIcon("Files/Pic/instructions.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  findIconsizes(50,40);
  instructionsIcon2=new ImageIcon( new ImageIcon("Files/Pic/instructions.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );   
//############################################################
  findIconsizes(35,30);
  plusIcon=new ImageIcon( new ImageIcon("Files/Pic/add.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );   
  divideIcon=new ImageIcon( new ImageIcon("Files/Pic/div.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  timesIcon=new ImageIcon( new ImageIcon("Files/Pic/times.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );   
  equalIcon=new ImageIcon( new ImageIcon("Files/Pic/equal.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
//############################################################
  findIconsizes(60,50);
  // The green and yellow blank icons are loaded twice at the same size, and the second load
  // replaces the first.
  nullIconG=new ImageIcon( new ImageIcon("Files/Pic/num1G.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );    
  nullIconY=new ImageIcon( new ImageIcon("Files/Pic/num1Y.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  nullIconG=new ImageIcon( new ImageIcon("Files/Pic/num1G.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );    
  nullIconY=new ImageIcon( new ImageIcon("Files/Pic/num1Y.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );     
  nullIconR=new ImageIcon( new ImageIcon("Files/Pic/num1R.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  nullIconW=new ImageIcon( new ImageIcon("Files/Pic/num1W.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
 //########################################################
  findIconsizes(100,45);
  // IconW, IconO, IconG and IconR are slightly smaller than the null icons; IconO marks a normal
  // answer slot, IconG the active one and IconR a wrong one after the end.
  numberlabelIcon=new ImageIcon( new ImageIcon("Files/Pic/num2Y.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  findIconsizes(55,35);
  IconW=new ImageIcon( new ImageIcon("Files/Pic/num1W.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  IconO=new ImageIcon( new ImageIcon("Files/Pic/num1O.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  IconG=new ImageIcon( new ImageIcon("Files/Pic/num1G.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  IconR=new ImageIcon( new ImageIcon("Files/Pic/num1R.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  findIconsizes(54,40);
  enterIcon=new ImageIcon( new ImageIcon("Files/Pic/enter.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  findIconsizes(30,30); 
  circleIcon=new ImageIcon( new ImageIcon("Files/Pic/circleB.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );
  findIconsizes(30,30); 
  circleWIcon=new ImageIcon( new ImageIcon("Files/Pic/circleW.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );   
  circledotIcon=new ImageIcon( new ImageIcon("Files/Pic/circledot.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
//####################################################  
  findIconsizes(50,50);
  speakingIcon=new ImageIcon( new ImageIcon("Files/Pic/speaking.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) ); 
  notspeakingIcon=new ImageIcon( new ImageIcon("Files/Pic/notspeaking.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );   
  findIconsizes(50,50);
  speakingIcon=new ImageIcon( new ImageIcon("Files/Pic/speaking.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
  // Wide bar used as the background of answersPanelLabel2.
  findIconsizes(680,75);
  answersIcon=new ImageIcon( new ImageIcon("Files/Pic/answerpanel.gif").
  getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH ) );  
//####################################################  
 playb=new JButton(playIcon);
 exitb=new JButton(byeIcon);
 exithelpb=new JButton(exitinstructionsIcon);
 gob=new JButton(goIcon1);
 go1b=new JButton(goIcon1);
 go2b=new JButton(goIcon1);
 theendb=new JButton(theendIcon);
 homeb=new JButton(homeIcon);
 instructions1b=new JButton(instructionsIcon);
 // Button text size scales with the width; at xpixel 1.4056 this gives int(25.3) = 25 points.
 int historytextsize=(int)(xpixel*18.0f);
 historyb=new JButton("HISTORY");
 historyb.setFont(new Font("Serif",Font.PLAIN,historytextsize));
 historyb.setForeground(Color.blue);
 historyb.addActionListener(this) ;
 // The clear-history button truncates the history file through HistoryData when clicked.
 newhistoryb=new JButton("CLEAR HISTORY");
 newhistoryb.setFont(new Font("Serif",Font.PLAIN,historytextsize));
 newhistoryb.addActionListener(this) ;
 // The font and listener are set a second time, so newhistoryb is registered twice and its click
 // runs the clearing branch twice.
 newhistoryb.setFont(new Font("Serif",Font.PLAIN,historytextsize));
 newhistoryb.addActionListener(this) ;
 newhistoryb.setForeground(Color.blue);
////##########################################################     
  operationPanelLabel=new JLabel[21];
  // Index 0 is left null; operationPanelLabel slots 1..20 are the yellow backgrounds behind each
  // exercise row.
  for (int i=1;i<21;i++)
  {  operationPanelLabel[i]=new JLabel(yellowIcon);
  }//for i    
  int textsize=(int)(30.0f*xpixel);  
 // Digit labels 0..10 for a number line; clearinstructions hides them, and no shown method
 // positions them.
 linenumberLabel=new JLabel[11];
 for (int i=0;i<11;i++)
  {
  linenumberLabel[i]=new JLabel();
  linenumberLabel[i].setForeground(Color.blue);
  linenumberLabel[i].setHorizontalAlignment(JLabel.CENTER);
  linenumberLabel[i].setVerticalAlignment(JLabel.CENTER);
  linenumberLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
  linenumberLabel[i].setText(Integer.toString(i));
 }//for i   
 textsize=(int)(23.0f*xpixel);
 // For each exercise row, [0] is the fraction bar (an icon), [1] the numerator and [2] the
 // denominator, placed by writeexercises.
 fractionLabel=new JLabel[11] [7];
     for (int i=0;i<11;i++)
     {
      for (int j=0;j<7;j++)
      {
       fractionLabel[i] [j]=new JLabel();
       fractionLabel[i][j].setForeground(Color.blue);
       fractionLabel[i][j].setHorizontalAlignment(JLabel.CENTER);
       fractionLabel[i][j].setVerticalAlignment(JLabel.CENTER);
       fractionLabel[i][j].setFont(new Font("Serif",Font.BOLD,textsize));
       }//j
       }//for i
 helpfractionLabel=new JLabel[7];
 for (int i=0;i<7;i++)
 {
  helpfractionLabel[i]=new JLabel();
  helpfractionLabel[i].setForeground(Color.blue);
  helpfractionLabel[i].setHorizontalAlignment(JLabel.CENTER);
  helpfractionLabel[i].setVerticalAlignment(JLabel.CENTER);
  helpfractionLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
 }//for i
 textsize=(int)(36.0f*xpixel);
 // Per exercise row, column 0 shows "the", 1 shows "of", 2 the whole number, 3 the typed answer
 // (the only clickable column) and 4 the correct result shown after the end.
 textnumberLabel=new JLabel[21][5];
 for (int i=0;i<21;i++)
 {
  for (int j=0;j<5;j++)
  {
   textnumberLabel[i][j]=new JLabel();
   textnumberLabel[i][j].setForeground(Color.blue);
   textnumberLabel[i][j].setHorizontalAlignment(JLabel.CENTER);
   textnumberLabel[i][j].setVerticalAlignment(JLabel.CENTER);
   textnumberLabel[i][j].setFont(new Font("Serif",Font.BOLD,textsize));
  }//for j
 }//for i 

 // Ten visible history rows with three columns (date, successes, time), indices from 1;
 // historyLabel is the yellow cell background under each text label.
 historyLabel=new JLabel[11][4];
 texthistoryLabel=new JLabel[11][4];
 for (int i=1;i<11;i++)
 {
  for (int j=1;j<4;j++)
  {
   texthistoryLabel[i][j]=new JLabel();
   texthistoryLabel[i][j].setForeground(Color.blue);
   texthistoryLabel[i][j].setHorizontalAlignment(JLabel.CENTER);
   texthistoryLabel[i][j].setVerticalAlignment(JLabel.CENTER);
   texthistoryLabel[i][j].setFont(new Font("Serif",Font.BOLD,textsize));
   historyLabel[i][j]=new JLabel(yellowIcon);
  }//for j
 }//for i 
//############################################################
 textoperLabel=new JLabel[21];
 for (int i=1;i<21;i++)
 {
  textoperLabel[i]=new JLabel();
  textoperLabel[i].setForeground(Color.blue);
  textoperLabel[i].setHorizontalAlignment(JLabel.CENTER);
  textoperLabel[i].setVerticalAlignment(JLabel.CENTER);
  textoperLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
  // These ":" labels are added to the frame and hidden by clearScreenOfplay, and writeexercises
  // never positions them.
  textoperLabel[i].setText(":"); 
 }
 textequalLabel=new JLabel[21];
 for (int i=1;i<21;i++)
 {
  textequalLabel[i]=new JLabel();
  textequalLabel[i].setForeground(Color.blue);
  textequalLabel[i].setHorizontalAlignment(JLabel.CENTER);
  textequalLabel[i].setVerticalAlignment(JLabel.CENTER);
  textequalLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
  textequalLabel[i].setText("=");
 }//for i 
 // [i][1] is the coloured cell behind the typed answer, and [i][2] the cell behind the correct
 // result shown after the end.
 answerLabel=new JLabel [21] [3];
 for (int i=1;i<21;i++)
 {
  for (int j=1;j<3;j++)
  {
   answerLabel[i][j]=new JLabel(IconO);
  }//for j 
 }//for i
//##############################################################
 uparrowLabel=new JLabel(uparrowIcon);
 downarrowLabel=new JLabel(downarrowIcon);
 arcLabel= new JLabel();
 unitarcLabel=new JLabel[11];
  for(int i=0;i<11;i++) 
  {
  unitarcLabel[i]=new JLabel(unitarcIcon);
 }//for i  
  // Only indices 1 and 2 are created; writeinstructions shows the first star above 7 successes and
  // the second above 8.
  starLabel=new JLabel[3];
 for(int i=1;i<3;i++) 
 {
  starLabel[i]=new JLabel(starIcon);
 }//for i
  verticallineLabel=new JLabel[11];
  for (int i=0;i<11;i++)
  {
   verticallineLabel[i]=new JLabel(blueIcon);
  }//for i
  numberlineLabel=new JLabel(blueIcon);
  numberlinebaseLabel=new JLabel(aquaIcon); 
  instructionsLabel=new JLabel();
  lineLabel=new JLabel[11];
  for(int i=1;i<11;i++)
  {
   lineLabel[i]=new JLabel();
   lineLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
   lineLabel[i].setForeground(Color.blue);
   lineLabel[i].setHorizontalAlignment(JLabel.LEFT);
   lineLabel[i].setVerticalAlignment(JLabel.CENTER);
  }//for i
//------------------------------
//------------------------------
   chooseLabel= new JLabel(chooseIcon);
   textsize=(int)(20.0f*xpixel);
   textchooseLabel= new JLabel("ÅÐÉËÅÎÅÔÅ:");
   textchooseLabel.setForeground(Color.blue);
   textchooseLabel.setHorizontalAlignment(JLabel.CENTER);
   textchooseLabel.setVerticalAlignment(JLabel.CENTER);
   textchooseLabel.setFont(new Font("Serif",Font.BOLD,textsize)); 
   explain2Panel=new JPanel();
   explain2Panel.setSize((int)(280.0f*xpixel),(int)(30.0f*ypixel) );
   explain2Panel.setBackground(Color.pink); 
//---------------------------------------
   textbuttonLabel=new JLabel[22];
   textsize=(int)(15.0f*xpixel);
   for (int i=0;i<22;i++)
   {
   textbuttonLabel[i]=new JLabel();
   textbuttonLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
   textbuttonLabel[i].setForeground(Color.blue);
   textbuttonLabel[i].setHorizontalAlignment(JLabel.CENTER);
   textbuttonLabel[i].setVerticalAlignment(JLabel.CENTER); 
  }//for i
  speakingLabel=new JLabel(speakingIcon);
  notspeakingLabel=new JLabel(notspeakingIcon);
  circle2Label= new JLabel(circleWIcon);    
  circle1Label= new JLabel(circledotIcon); 
  // Labels 0..20 for the explanation text lines; givehelp1 fills selected ones step by step.
  helpLabel= new JLabel[21];
  texthelpLabel=new JLabel[21];
  baseLabel= new JLabel(baseIcon);
  selectionLabel= new JLabel(selectionIcon);
 for(int i=0;i<21;i++)
 {
  helpLabel[i]= new JLabel();
  texthelpLabel[i]=new JLabel();
 }//for i 
 opLabel= new JLabel(timesIcon);
 op2Label= new JLabel(divideIcon);
 // The explanation font is set here at 40 units and later reset to 30 units by givehelp and
 // givehelp1.
 for(int i=0;i<21;i++)
 {
  int helptextsize=(int)(xpixel*40.0f);
  texthelpLabel[i].setFont(new Font("Serif",Font.BOLD,helptextsize));
  texthelpLabel[i].setForeground(Color.blue);
  texthelpLabel[i].setHorizontalAlignment(JLabel.CENTER);
  texthelpLabel[i].setVerticalAlignment(JLabel.CENTER);
 }//for i
//---------------------------------------
 
  backgroundPanelLabel= new JLabel();
  historyPanelLabel=new JLabel();
  wallPanelLabel=new JLabel();
  floorPanelLabel=new JLabel();
  floorPanelLabel.setIcon(blueIcon);
  wallPanelLabel.setIcon(lightblueIcon);
  backgroundPanelLabel= new JLabel();
  historyPanelLabel=new JLabel();
  infoPanelLabel=new JLabel();
  infoLabel1=new JLabel();
  infoLabel2=new JLabel();
  infoPanelLabel.setIcon(pinkIcon);
  explainPanel1=new JPanel();
  explainPanel1.setSize((int)(300.0f*xpixel),(int)(30.0f*ypixel) );
  explainPanel1.setBackground(Color.pink); 
  textsize=(int)(22.0f*xpixel);
  explainLabel=new JLabel[4] ;
  explainLabel1=new JLabel("."); 
  explainLabel1.setFont(new Font("Serif",Font.BOLD,textsize));
  explainLabel1.setForeground(Color.blue);
  explainLabel1.setHorizontalAlignment(JLabel.LEFT);
  explainLabel1.setVerticalAlignment(JLabel.CENTER);
  explainPanelLabel=new JLabel[4];
  for (int i=1;i<4;i++)
  {  explainPanelLabel[i]=new JLabel(magentaIcon);
  }//for i  
  textsize=(int)(15.0f*xpixel);
  for (int i=1;i<4;i++)
  {
  explainLabel[i]=new JLabel(""); 
  explainLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
  explainLabel[i].setForeground(Color.blue);
  explainLabel[i].setHorizontalAlignment(JLabel.CENTER);
  explainLabel[i].setVerticalAlignment(JLabel.CENTER);
  }//for i   
    
  textsize=(int)(18.0f*xpixel);  
  timesLabel=new JLabel();
  timesLabel.setIcon(timesIcon);
  btimesLabel=new JLabel();
  btimesLabel.setIcon(timesIcon);    
  answersPanelLabel1=new JLabel(magentaIcon);
  answersPanelLabel2=new JLabel(answersIcon);
  buttonLabel=new JLabel[22];
//##############################################################
 for (int i=0;i<11;i++)
 {
  add(unitarcLabel[i]);
 }
 add(arcLabel);
for (int i=0;i<11;i++)
{
 add(verticallineLabel[i]);
 add(linenumberLabel[i]);
}//for i
add(numberlineLabel);
add(numberlinebaseLabel);
add(exithelpb);exithelpb.addActionListener(this) ;     
add(gob);gob.addActionListener(this) ;  
for(int i=1;i<3;i++) 
{
  add(starLabel[i]);
}  
for (int i=1;i<11;i++) 
{  
  add(lineLabel[i]);
}//for i  
  add(instructionsLabel);
for (int i=0;i<21;i++)
{   
  add(texthelpLabel[i]);  
  add(helpLabel[i]);
  // Help text labels get the shared listener, though mouseClicked has no branch for them.
  texthelpLabel[i].addMouseListener(new theMouseListener()) ;
 }
for (int i=0;i<7;i++)
{   
  add(helpfractionLabel[i]);   
}
  add(opLabel);  
  add(op2Label);  
   add(go1b);   go1b.addActionListener(this) ; 
   add(go2b);   go2b.addActionListener(this) ; 
   add(baseLabel);  
   add(selectionLabel);  
//---------------------------------------
   add(uparrowLabel);
   uparrowLabel.addMouseListener(new theMouseListener()) ;  
   add(downarrowLabel);
   downarrowLabel.addMouseListener(new theMouseListener()) ;   
//---------------------------------------
   add(theendb);   theendb.addActionListener(this) ;  
    add(playb);   playb.addActionListener(this) ;
    add(exitb);   exitb.addActionListener(this) ;
    add(homeb);   homeb.addActionListener(this) ;
    add(instructions1b);   instructions1b.addActionListener(this) ;  
//---------------------------------------
for (int i=0;i<21;i++)
{   
 for (int j=0;j<5;j++)
 {
  add(textnumberLabel[i][j]);
 }//for j 
 // Only the answer column of each row listens for clicks; mouseClicked uses it to select or
 // correct an answer, or to open help after the end.
 textnumberLabel[i][3].addMouseListener(new theMouseListener()) ;
}//for i 
for (int i=0;i<11;i++)
{
 for (int j=0;j<7;j++)
 {
  add(fractionLabel[i][j]);
 }//for j 
}//for i
//--------------------------------------- 
 for(int i=1;i<21;i++)
 {  
  add(textoperLabel[i]); 
  add(textequalLabel[i]);
  for (int j=1;j<3;j++)
  {
  add(answerLabel[i][j]);  
  // The answer cells also get a listener, though mouseClicked has no branch for them.
  answerLabel[i][j].addMouseListener(new theMouseListener()) ;  
 }//for j
 }//for i
 //-----------------------------
 for (int i=1;i<21;i++)
 {
  add(operationPanelLabel[i]);  
 }//for i
 for (int i=1;i<11;i++)
 {
  for (int j=1;j<4;j++)
  {
   add(texthistoryLabel[i][j]);
   add(historyLabel[i][j]);    
  }//for j 
 }//for i 
add(speakingLabel);
add(notspeakingLabel);
add(circle1Label);
circle1Label.addMouseListener(new theMouseListener()) ;
add(circle2Label);
circle2Label.addMouseListener(new theMouseListener()) ;
add(btimesLabel);
add(textchooseLabel);
add(chooseLabel);
for (int i=0;i<22;i++)
{
 add(textbuttonLabel[i]) ;
 // buttonLabel entries are created here in the add loop; imagesrun later gives entries 0..9 the
 // yellow blank icon and entry 10 the enter icon.
 buttonLabel[i]=new JLabel();
 add(buttonLabel[i]);
 // A click on a digit key reaches the digit-entry branch of mouseClicked, but only while
 // areenabled is true.
 textbuttonLabel[i].addMouseListener(new theMouseListener()) ;
}//for i
 add(infoLabel1);
 add(infoLabel2);
 add(infoPanelLabel);
 add(historyb);
 add(newhistoryb);  
 for (int i=1;i<4;i++)
 {
  add(explainLabel[i]) ;
  add(explainPanelLabel[i]);
 }//for i
 add(explainLabel1);
 add(explainPanel1);  
 // These backgrounds are added last so that every earlier component paints on top of them.
 add(backgroundPanelLabel);  
 add(historyPanelLabel);
  add(answersPanelLabel1);
 add(answersPanelLabel2);
  add(wallPanelLabel);
 add(floorPanelLabel);
 // Set before the start screen, so the first play shows the instructions.
 firsttime=true;
 // The start screen is built only when this fixed Windows directory exists; otherwise control goes
 // straight to AppLauncher.returnToEnLoaderAndExit.
 File directory1 = new File("C:/Windows/Docs");
 if (directory1.isDirectory()) 
 {
 
 screenForChoices();
 // For example, with xpixel 1.4056 and ypixel 1.3477, the design box (20,5,65,55) becomes x 28, y
 // 6, width 91 and height 74.
 findtheposition(20,5,65,55);
 playb.setBounds(xpos,ypos,xwidth,yheight); 
 findtheposition(20,70,65,55); 
 exitb.setBounds(xpos,ypos,xwidth,yheight); 
 
 
 historyb.setEnabled(true);playb.setEnabled(true);
 }//if
 else
 {
  try {AppLauncher.returnToEnLoaderAndExit(this.getClass()); }
      catch(Exception f) {}
 
 }
 }//constructer
//#########################################################################
 public void adjustscreen()
 {ratio=(float)(768.0/1366.0); //the height vs. the width
  Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
  int w=screenSize.width;
  int h=screenSize.height;
  float k=(float)(h)/w;
  if (k<ratio)
  { screenH=h;
    screenW=(int)(screenH*(float)(1366.0/768.0));
    screenH=(int)(0.96*screenH);
   xpixel=screenW/1366.0f;
   ypixel=screenH/768.0f;
   }
  else
  {
   // Narrower or equal case, for example 1920x1080: the width is 1920, the height int(1920*0.5622)
   // = 1079, then int(0.96*1079) = 1035, giving xpixel of about 1.4056 and ypixel of about 1.3477.
   screenW=w;
   screenH=(int)(screenW*ratio);
   screenH=(int)(0.96*screenH);
   xpixel=screenW/1366.0f;
   ypixel=screenH/768.0f;
  }//else  
 }//adjustscreen
//######################################################
public void deletedigit(){
 // Removes the last typed digit of the active slot, if it has any, by marking that digit position
 // -1 and lowering the count.
 if (alldigits[postowrite]>0)
 { thedigit[postowrite][alldigits[postowrite]]=-1;
  alldigits[postowrite]--;
 }//if
 // Rebuilds the shown text from digit positions 1 and 2; for example, digits 4 and 5 with one
 // deleted leave "4".
 String sl="";
 for (int i=1;i<3;i++)
 {
  if (thedigit[postowrite] [i]>-1)
  {
   sl=sl+Integer.toString(thedigit[postowrite] [i]);
  }//if
 }//for i
 writenumber(sl);
 stofposition[postowrite]=sl;
 theAnswerst[postowrite]=sl;
 // An empty answer is stored as the value 0 while its text stays "", which is what scoring checks
 // to count it as unanswered.
 theAnswer[postowrite]=(sl.isEmpty())?0:Integer.valueOf(sl);
}//deletedigit
//######################################################
public void writenumber(String sl){
 // Slot 0 is never shown, so a postowrite of 0 writes nothing.
 if(postowrite>0)
 {
  textnumberLabel[postowrite][3].setText(sl);
 }//if
}//writenumber   
//######################################################
@Override public void actionPerformed(ActionEvent e) 
{
 // The branches are separate ifs, not else-ifs, but each compares against a different source, so
 // at most one runs per event.
 if (e.getSource()==historyb) 
 {
  displayHistory();
 }//historyb
//################### 
 if (e.getSource()==newhistoryb)  
 {
  // Opening HistoryData creates the history file with a java.util.Formatter, which truncates it,
  // so open followed by close leaves an empty history.
  HistoryData H=new HistoryData();
  H.openfile();
  H.closefile();
  clearHistoryDisplay();    
 }//newhistoryb
//###################
 if (e.getSource()==playb)  
 { fromwhere=2;
  clearScreenOfplay();  
  screenForPlay(); 
  playb.setEnabled(false);  
 }//playb 
//###################  
 if (e.getSource()==homeb)  
 {
  // Returns to the start screen; the play-only buttons are hidden by giving them zero size.
  fromwhere=1;
  clearScreenOfplay();
  screenForChoices(); 
  homeb.setBounds(0,0,0,0);
  theendb.setBounds(0,0,0,0);
  instructions1b.setBounds(0,0,0,0);
 }//homeb
//###################
 if (e.getSource()==instructions1b)  
 {
  
  // Navigation is disabled while instructions show, and clearinstructions re-enables it; the text
  // shown depends on the current stage.
  instructions1b.setEnabled(false);
  exitb.setEnabled(false);
  theendb.setEnabled(false);
  homeb.setEnabled(false);
  playb.setEnabled(false);
  writeinstructions(stage);
 }//instructions1b
//###################
 if(e.getSource()==gob)
 {
  // The go button on the first instructions starts solving: it removes the panel, lays out the
  // exercises and starts the timer inside writeexercises.
  stage=2;
  clearinstructions();
  writeexercises();
  issolving=true;
 }//gob
 if(e.getSource()==go1b)
 { go2b.setEnabled(false);
  gostep++;
  givehelp1 helper=new givehelp1( );
  Thread t=new Thread(helper);
  t.start();
 }//go1b

//###################
 if(e.getSource()==theendb)
 {
  // Ends the round. Input and navigation are disabled, the elapsed seconds are computed, the score
  // and a new history line are written, and the result text is shown. firsttime is cleared so the
  // next round skips the instructions.
  exerciseison=false;
  gob.setEnabled(false);
  theendb.setEnabled(false);
  exitb.setEnabled(false);
  instructions1b.setEnabled(false);
  playb.setEnabled(false);
  homeb.setEnabled(false);
  issolving=false;
  time2=System.currentTimeMillis()  ;
  // Integer division drops partial seconds; for example, 125,900 ms becomes 125 seconds.
  theSeconds=(int)((time2-time1)/1000);  //number of seconds
  stage=3;
  finddateString();
  findthesuccesses();
  writehistoryfile();
  buttonsnotenabled();
  writeinstructions(3);
  firsttime=false;
 for (int i=1;i<11;i++ )
 {
 int k=i;
 // Slots 6..10 sit in the right column, so k maps them back to rows 1..5 for the y coordinate.
 if (i>5){ k=(i-5);}
 // A slot counts as wrong when its value differs from the expected result or when nothing was
 // typed; it turns red, and the correct result appears beside it.
 if ((theAnswer[i]!=theRezult[i] )|(theAnswerst[i]==""))
 {
  answerLabel[i][1].setIcon(IconR);
  textnumberLabel[i] [4].setText(Integer.toString(theRezult[i]));
  // The correct result goes at x 610 for the left column and x 1170 for the right, on the same row
  // y of -30+80*k.
  if (i<6){findtheposition(610,-30+80*k,45,35); }else
  {findtheposition(1170,-30+80*k,45,35); }
  textnumberLabel[i] [4].setBounds(xpos,ypos,xwidth,yheight);
  answerLabel[i][2].setBounds(xpos,ypos,xwidth,yheight);
  answerLabel[i][2].setIcon(IconO);
 }//if
}//for i
}//theendb
//###################
if (e.getSource()==exitb)
 {
  // Hands control to AppLauncher.returnToEnLoaderAndExit, ignoring any exception it throws.
  try {AppLauncher.returnToEnLoaderAndExit(this.getClass()); }
      catch(Exception f) {}
 
 }//exitb
//###################
if (e.getSource()==exithelpb)
 {
  // The instructions close button also clears the explanation panel, because clearinstructions
  // hides both.
  clearinstructions();
 }//exithelpb    
//#########################
}//actionPerformed       
//#########################
//#########################
public void findtheposition(int x,int y,int w,int h )
{
// Converts design coordinates to screen pixels through the shared xpos, ypos, xwidth and yheight
// fields, which the caller must read before the next call overwrites them.
xpos=(int)(x*xpixel);
ypos=(int)(y*ypixel);
xwidth=(int)(w*xpixel);
yheight=(int)(h*ypixel); 
}//findtheposition
//#########################
public void findIconsizes(int w,int h)
{
// Same scaling for icon sizes; the result feeds the next getScaledInstance calls in the
// constructor.
xIconWidth=(int)(w*xpixel);
yIconHeight=(int)(h*ypixel); 
}//findIconsizes

//#########################
public void writeexercises() 
{
// Column 2 of each row shows the whole number whose fraction is asked, number[i][1].
for (int i=1;i<11;i++)
{  textnumberLabel[i][2].setText(Integer.toString(number[i][1]));}
 // Left column of rows 1..5, 80 design pixels apart: row 1's panel starts at y 40 and row 5's at y
 // 360. The numerator sits above the 4-pixel bar at y -10+80*i, and the denominator just below it.
 for(int i=1;i<6;i++)
 {
  findtheposition(200,-40+80*i,400,65) ;
  operationPanelLabel[i].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(205,-30+80*i,60,35) ;
  textnumberLabel[i][0].setText("the");textnumberLabel[i][0].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(282,-40+80*i,45,35) ;
  fractionLabel[i][1].setText(Integer.toString(number[i][0] )); fractionLabel[i][1].setBounds(xpos,ypos,xwidth,yheight);
  fractionLabel[i][0].setIcon(blueIcon);
  findtheposition(280,-10+80*i,49,4) ;fractionLabel[i][0].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(282,-12+80*i,45,35) ;fractionLabel[i][2].setText(Integer.toString(number[i][2]));fractionLabel[i][2].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(340,-30+80*i,80,35);textnumberLabel[i][1].setText("of");textnumberLabel[i][1].setBounds(xpos,ypos,xwidth,yheight); 
  findtheposition(410,-30+80*i,60,35) ;textnumberLabel[i][2].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(475,-30+80*i,45,35) ;textequalLabel[i].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(530,-30+80*i,55,35)  ;textnumberLabel[i] [3].setBounds(xpos,ypos,xwidth,yheight);
  answerLabel[i][1].setBounds(xpos,ypos,xwidth,yheight);
 }//for i
 // Right column for slots 6..10, with the same rows shifted about 560 design pixels to the right.
 for(int i=1;i<6;i++)
 {
  findtheposition(760,-40+80*i,400,65) ;
  operationPanelLabel[i+5].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(765,-30+80*i,60,35) ;
  textnumberLabel[i+5][0].setText("the");textnumberLabel[i+5][0].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(847,-40+80*i,45,35) ;
  fractionLabel[i+5][1].setText(Integer.toString(number[i+5][0] )); fractionLabel[i+5][1].setBounds(xpos,ypos,xwidth,yheight);
  fractionLabel[i+5][0].setIcon(blueIcon);
  findtheposition(845,-10+80*i,49,4) ;fractionLabel[i+5][0].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(847,-12+80*i,45,35) ;fractionLabel[i+5][2].setText(Integer.toString(number[i+5][2]));fractionLabel[i+5][2].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(900,-30+80*i,80,35);textnumberLabel[i+5][1].setText("of");textnumberLabel[i+5][1].setBounds(xpos,ypos,xwidth,yheight); 
  findtheposition(980,-30+80*i,60,35) ;textnumberLabel[i+5][2].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(1035,-30+80*i,45,35) ;textequalLabel[i+5].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(1090,-30+80*i,55,35) ;textnumberLabel[i+5] [3].setBounds(xpos,ypos,xwidth,yheight);
  answerLabel[i+5][1].setBounds(xpos,ypos,xwidth,yheight);
 }//for i
 // The round timer starts when the exercises first become visible, not when instructions were
 // shown.
 time1=System.currentTimeMillis()  ;
 gob.setEnabled(false);homeb.setEnabled(true);theendb.setEnabled(true);instructions1b.setEnabled(true);
 stage=2;
 buttonsenabled();
 // Typing starts in slot 1, marked green.
 postowrite=1;
 answerLabel[1][1].setIcon(IconG);
 }//writeexercises   
 
//###############################################
public void findcommonfactor(int num1,int num2 )
      { int co;
        // Tries each i from 2 to num2 and sets the flag when both numbers are divisible by i;
        // setting i to num2 ends the loop. For example, (8,6) stops at i=2 with true, and (7,3)
        // stays false. With num2 below 2 the loop never runs.
        commonfactorgreaterone=false;
	for (int i=2;i<(num2+1);i++)
        {
	 int b1,b2;

	 if (num1%i ==0) {b1=1;}else{b1=0;  }
	 if (num2%i ==0) {b2=1;}else{b2=0;  }
	 co= b1 & b2 ;
	if (co ==1) {commonfactorgreaterone= true; i=num2;}
        }//for i
       }//findcommonfactor

//############################################################
public void findacceptchoice(int dena,int nomi1,int multi)
{
 // Applies filters to a candidate exercise nomi1/dena of dena*multi and stores it only if every
 // filter passes.
 acceptchoice=true;
 int lev=1;
 // The whole number must stay at or below 100; for example, denominator 9 with multiplier 12 would
 // give 108, but defineexercise never draws a multiplier above 10.
 if (dena*multi >100) 
            {
             acceptchoice=false;
            }
 if (allexercises>0)
 {
  // Refuses an exact repeat of an earlier whole number with the same denominator.
  for (int i=1;i<allexercises+1;i++)
  {
   boolean c1=((dena*multi == number[i][1]));
   boolean c2=(dena== number[i][2]);
   boolean v=c1&c2;
   if (v ) { acceptchoice=false;  }
  }//for i
 }//if
 // The fraction must be in lowest terms, so 6/8 is refused while 3/8 passes.
 findcommonfactor( dena, nomi1);
 if (commonfactorgreaterone)
 {acceptchoice=false;}
 if (allexercises>0)
 {
  // The same denominator may not appear in two exercises in a row.
  boolean c1=(dena==number[allexercises][2]);  
  if (c1) { acceptchoice=false; }
 }//if

if (acceptchoice)
{
// Later tests override earlier ones: multiplier 2 with denominator 7 ends at level 3. Level 1 wins
// only for denominators 3, 4, 5 and 10 or for multiplier 10.
if (multi<3){lev=1;}
if (dena<6|dena==10){lev=1;}
if (dena==6|dena==8){lev=2;}
if (dena==9|dena==7){lev=3;}
if (multi==10){lev=1;} 
}//if
// The level caps allow at most 2 level-1, 5 level-2 and 5 level-3 exercises per round. A candidate
// already refused keeps level 1 from the default.
if ((lev==1)&((oflevel[1]+1)>2)) {acceptchoice=false;}
if ((lev==2)&((oflevel[2]+1)>5)) {acceptchoice=false;}
if ((lev==3)&((oflevel[3]+1)>5)) {acceptchoice=false;}
// Each denominator may be used at most three times per round.
if ((allnumber[ dena])>2) {acceptchoice=false;} 
if (acceptchoice)
{
 // Stores the accepted exercise in the next slot; for example, den 8, nomi1 3 and mult 5 store
 // numerator 3, whole number 40, denominator 8 and result 15.
 allexercises++;
 number[allexercises][1]=multi*dena;
 number[allexercises][2]=dena;
 number[allexercises][0]=nomi1;
 theRezult[allexercises]=multi*nomi1;
 oflevel[lev]++;
 difficculty[allexercises]=lev;   
 allnumber[dena]++;
}//if

}//findacceptchoice
      //############################################################
      public void defineexercise()
      {
       // Clears the per-slot answers, counts and flags for slots 0..16 before generating a new
       // round.
       for(int i=0;i<17;i++)
       {allnumber[ i]=0;theRezult[i]=0;theAnswer[i]=0;
        theAnswerst[i]="";
        for (int j=1;j<3;j++)
        {
         number[i][j]=0;
        }//for j
        isgivenanswer[i]= false;
       }//for i
       for(int i=1;i<4;i++){oflevel[i]=0;}
	allexercises=0;
        int nomi1,den,mult;
        Random dn = new Random();
        do
        {
         // The denominator is drawn from 3..10, the numerator from 2..den-1 and the multiplier
         // from 1..10; rejected draws are simply retried, and the loop ends once exactly ten
         // exercises are accepted.
         den=dn.nextInt(8)+3;
         nomi1=dn.nextInt(den-2)+2;
         mult=dn.nextInt(10)+1;
         findacceptchoice(den, nomi1, mult); 
        }while(allexercises<10);
 }//defineexercise
public void findthenextfreeposition()
{
 // Picks the first slot from 1 that is not yet confirmed or whose stored text is still empty, and
 // falls back to 17 when all are taken; 17 makes the caller skip the green highlight.
 int i=1;
 postowrite=17;
 boolean found=false;
 while ((i<17 ) & (!found))
 {
  if ((!isgivenanswer[i])||(stofposition[i] =="")){postowrite=i;found=true;}
  i++;
 }//while
}
//######################################################
public void definetext(int st)
{
// Fills textofline for the given stage: 1 gives the full first-time instructions, 2 the short
// reminder during play and 3 the result summary.
switch(st)
  {
  case 1:
 textofline[1]="These instructions are presented only " 
 +" the first time." ;
 textofline[2]="In order for the exercises to be presented, you have to click on the arrow button." ;
 textofline[3]="Next to the first exercise there will be a green position to write the answer. " ;
 textofline[4]="When you click on a number button, the number will be written in the green " ;
 textofline[5]=" position. " ;
 textofline[6]="When you answer an exercise, a new green position is presented  for the next " ;
 textofline[7]="answer." ;
 textofline[8]="If you want to correct an answer, click on it and it will change to "+ " green." ;
 textofline[9]="When you finished all the exercises you should click on the 'END' button." ;
 break;
 case 2:
 textofline[1]="If you want to correct an answer, click on it and it will change to "+ " green. ";
 textofline[2]="When you finished all the exercises you should click on the 'end' button." ;
 break;
 case 3:
  // The score is recomputed here, so the result text is correct even if this method runs before
  // the end button's own call.
  findthesuccesses();
 textofline[1]="You have " +Integer.toString(theSuccesses)
 +" correct answers in 10 exercises"; 
 // Splits the elapsed time; 125 seconds gives "2 minutes and 5 seconds", 65 gives "1  minute and
 // 5 seconds", and 45 gives just " 45 seconds".
 int min=theSeconds/60;
 int sec=theSeconds%60;
 String st1=Integer.toString(min) + " minutes and ";
 if (min==1){st1="1  minute and  ";}//if
 if (min==0){st1= " ";}//if
 String sst=Integer.toString(sec) + " seconds";
 if (sec==1){sst="1 second";}//if
 textofline[2]="time you needed "+st1+sst ;  
 textofline[3]="If you want to see a way you could work, click on a wrong red answer." ;
 textofline[4]="If you want to do the test again, click on the first button when it is enabled." ;
 textofline[5]="" ;
 textofline[6]="" ;
  break;
  default: break;
 }//switch st
}//definetext
//######################################################
public void writeinstructions(int kl)
 {
  // definetext must run first, because each case below only lays out lines already stored in
  // textofline.
  definetext(kl);
  switch(kl)
  {
case 1:
  findtheposition(200,40,1020,460);
  instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
  instructionsLabel.setIcon(pinkIcon) ;
  findtheposition(230,440,50,40);exithelpb.setBounds(xpos,ypos,xwidth,yheight); 
  findtheposition(290,440,50,40);gob.setBounds(xpos,ypos,xwidth,yheight);gob.setEnabled(true);  
  
  int instructionstextsize=(int)(28.0f*xpixel); 
  for (int i=1;i<10;i++)
  {
   findtheposition(220,10+40*i,1000,40);
   lineLabel[i].setFont(new Font("Serif",Font.BOLD,instructionstextsize));
   lineLabel[i].setText(textofline[i]);
  lineLabel[i].setBounds(xpos,ypos,xwidth,yheight);
  }//for i
  break;
  case 2:
   // Stage 2 shows a short panel near the bottom with two reminder lines and only the close
   // button.
   findtheposition(200,550,1020,160);
  instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
  instructionsLabel.setIcon(pinkIcon) ;  
  findtheposition(230,660,50,40);exithelpb.setBounds(xpos,ypos,xwidth,yheight); 
 
   int playtextsize=(int)(28.0f*xpixel); 
  for (int i=1;i<3;i++)
  {
   findtheposition(230,520+35*i,1000,35);
   lineLabel[i].setFont(new Font("Serif",Font.BOLD,playtextsize));
   lineLabel[i].setText(textofline[i]);
  lineLabel[i].setBounds(xpos,ypos,xwidth,yheight);
  }//for i   
  break;
 case 3:
  // Stage 3 shows the score and time lines at y 400 and 435. The two hint lines follow only when
  // the score is below 10, which moves the two blank lines from 505/540 down to 575/610.
  findtheposition(200,390,1020,340);
  instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
  instructionsLabel.setIcon(pinkIcon) ;  
  findtheposition(240,670,50,40);exithelpb.setBounds(xpos,ypos,xwidth,yheight); 
  int resulttextsize=(int)(28.0f*xpixel); 
   
   findtheposition(240,400,1000,35);
   lineLabel[1].setFont(new Font("Serif",Font.BOLD,resulttextsize));
   lineLabel[1].setText(textofline[1]);
  lineLabel[1].setBounds(xpos,ypos,xwidth,yheight);
   findtheposition(240,435,1000,35);
   lineLabel[2].setFont(new Font("Serif",Font.BOLD,resulttextsize));
   lineLabel[2].setText(textofline[2]);
  lineLabel[2].setBounds(xpos,ypos,xwidth,yheight);
  int liney=470;
  if (theSuccesses<10)
  {   
  for (int i=1;i<3;i++)
  {
   liney=liney+35;
   findtheposition(240,liney,1000,35);
   lineLabel[i+2].setFont(new Font("Serif",Font.BOLD,resulttextsize));
   lineLabel[i+2].setText(textofline[i+2]);
  lineLabel[i+2].setBounds(xpos,ypos,xwidth,yheight);
  }//for i  
  }//if
   findtheposition(240,liney+35,1000,35);
   lineLabel[5].setFont(new Font("Serif",Font.BOLD,resulttextsize));
   lineLabel[5].setText(textofline[5]);
  lineLabel[5].setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(240,liney+70,1000,35);
   lineLabel[6].setFont(new Font("Serif",Font.BOLD,resulttextsize));
   lineLabel[6].setText(textofline[6]);
  lineLabel[6].setBounds(xpos,ypos,xwidth,yheight);
  // Stars reward the score: the first above 7 successes and the second above 8.
  if (theSuccesses>7)
  {
  findtheposition(900,400,60,60);
  starLabel[1].setBounds(xpos,ypos,xwidth,yheight);
 }//if
 if (theSuccesses>8)
 {
  findtheposition(970,400,60,60);
  starLabel[2].setBounds(xpos,ypos,xwidth,yheight);
 }//if
  break;
  default: break;
 }//switch
}//writeinstructions   
//################################################################
public void buttonsenabled() 
{
// Enables the ten digit keys (labels 0..9) and the enter label at index 10, and records this in
// areenabled, which the mouse handler checks before accepting any key.
for (int i=0;i<11;i++)
{
 textbuttonLabel[i].setEnabled(true);
}//for i
buttonLabel[10].setEnabled(true);
 areenabled= true;
}//buttonsenabled
//################################################################
public void buttonsnotenabled() 
{

// Mirror of buttonsenabled; while areenabled is false, clicks on the keys are ignored.
for (int i=0;i<11;i++)
{
 textbuttonLabel[i].setEnabled(false);
}//for i
buttonLabel[10].setEnabled(false);
areenabled= false;
}//buttonsnotenabled
//######################################################

public void givehelp()
{
 // Builds the explanation frame: it resets the help text style, shows the base panel with the
 // close and go buttons, and sets a caption. The layout of the go buttons depends on thehelp being
 // 2 or 3.
 int textsize=(int)(30.0f*xpixel);
for (int i=0;i<21;i++)
{
 texthelpLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
 texthelpLabel[i].setHorizontalAlignment(JLabel.LEFT);
}//for i
findtheposition(180,10,1070,570);
baseLabel.setBounds(xpos,ypos,xwidth,yheight);
findtheposition(230,520,50,40);exithelpb.setBounds(xpos,ypos,xwidth,yheight); 
findtheposition(290,520,50,40);go1b.setBounds(xpos,ypos,xwidth,yheight); 
if (thehelp==2)
{findtheposition(290,470,50,40);go2b.setBounds(xpos,ypos,xwidth,yheight); }
if (thehelp==3)
{
 // When thehelp is 3, go2b takes go1b's place and go1b is hidden.
 findtheposition(290,520,50,40);go2b.setBounds(xpos,ypos,xwidth,yheight); 
 go1b.setBounds(0,0,0,0);
}//if
findtheposition(350,520,800,40);
texthelpLabel[10].setText("(click on the arrow if it is enabled)");
if (thehelp==2)
{texthelpLabel[10].setText("(click on an arrow if it is enabled)");}
texthelpLabel[10].setBounds(xpos,ypos,xwidth,yheight);
ycoordinate=30;
// Set to -1 so that the first go1b click, which increments before drawing, shows step 0.
gostep=-1;
}//givehelp
//######################################################
public void  clearinstructions()
{
// Hides every instruction and explanation element by giving it zero size, then re-enables
// navigation to suit the stage.
instructionsLabel.setBounds(0,0,0,0);
exithelpb.setBounds(0,0,0,0); 
gob.setBounds(0,0,0,0);
go1b.setBounds(0,0,0,0);
go2b.setBounds(0,0,0,0); 
instructions1b.setEnabled(true);
for (int i=0;i<7;i++)
{
 helpfractionLabel[i].setBounds(0,0,0,0);
}//for i
for (int i=1;i<11;i++)
{
 lineLabel[i].setBounds(0,0,0,0);
}//for i
exitb.setEnabled(true);
baseLabel.setBounds(0,0,0,0);
for (int i=0;i<21;i++)
{
 texthelpLabel[i].setBounds(0,0,0,0);    
 helpLabel[i].setBounds(0,0,0,0);
}//for i
for(int i=0;i<11;i++) 
{
  texthelpLabel[i].setBounds(0,0,0,0);
  verticallineLabel[i].setBounds(0,0,0,0);
  linenumberLabel[i].setBounds(0,0,0,0);
  unitarcLabel[i].setBounds(0,0,0,0);
 }//for i
 numberlinebaseLabel.setBounds(0,0,0,0);
numberlineLabel.setBounds(0,0,0,0);
arcLabel.setBounds(0,0,0,0);
 go2b.setBounds(0,0,0,0);
 // The play button comes back only outside solving, and the end button only during solving, so a
 // round cannot be restarted or ended out of order from here.
 if (stage!=2) {playb.setEnabled(true);}homeb.setEnabled(true);exitb.setEnabled(true);
instructions1b.setEnabled(true);
if (stage==2){theendb.setEnabled(true);}
starLabel[1].setBounds(0,0,0,0);
 starLabel[2].setBounds(0,0,0,0);
}//clearinstructions
//######################################################
public void finddateString()
{

// Formats today's date as day-month-year with dashes; this text becomes the first field of the
// history line.
Date d1 = Calendar.getInstance().getTime();
strDate = new SimpleDateFormat("dd-MM-yyyy").format(d1);
}//finddateString
//######################################################
public void findthesuccesses()
{

 // Counts slots 1..10 whose typed value equals the expected result and whose text is not empty; an
 // empty slot stores value 0 and so is never counted.
 theSuccesses=0;
for (int i=1;i<11;i++)
{
 if ((theAnswer[i]==theRezult[i] ) & (theAnswerst[i]!=""))
 { theSuccesses++;}//if
}//i

}//findthesuccesses
//#########################################################################
public void imagesrun(){
// Starts a round: it resets digit state, lays out the keypad, generates exercises and then shows
// either the first-time instructions or the exercises.
exerciseison=true;
issolving=false;
for (int i=0;i<17;i++)
 {alldigits[i]=0;}//i
for (int i=0;i<11;i++)
 {
  // Digit positions 1..3 of slots 0..10 are marked empty with -1, and their stored text is
  // cleared.
  thedigit[i][1]=-1;
  thedigit[i][2]=-1;
  thedigit[i][3]=-1;
  stofposition[i]="";
 }//i

for (int i=0;i<11;i++)
{
 // Keys 0..9 get their digit text and key 10 only the enter icon; the keys sit 65 design pixels
 // apart, starting at x 345 on row y 630.
 int textsize=(int)(xpixel*44.0f);
 textbuttonLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
 buttonLabel[i].setIcon(nullIconY) ;
 if (i<10){  textbuttonLabel[i].setText(Integer.toString(i));}
 findtheposition(345+i*65,630,60,50) ;
 buttonLabel[i].setBounds(xpos,ypos,xwidth,yheight);
 textbuttonLabel[i].setBounds(xpos,ypos,xwidth,yheight);
}//for i
buttonLabel[10].setIcon(enterIcon);
findtheposition(330,620,740,70) ;
answersPanelLabel1.setBounds(xpos,ypos,xwidth,yheight);
defineexercise();
theendb.setEnabled(false);exitb.setEnabled(false);
// On the first round the keys stay disabled until the go button on the instructions starts
// solving; later rounds go straight to the exercises with the keys enabled.
if (firsttime)
 {
  stage=1;
  instructions1b.setEnabled(false);
  homeb.setEnabled(false);
  buttonsnotenabled();
  writeinstructions(1);
}//if
else
{
 stage=2;
 exitb.setEnabled(true);
 homeb.setEnabled(true);
instructions1b.setEnabled(true);
 writeexercises();
 issolving=true;
}//else
}//imagesrun
//#########################################################################
public void clearHistoryDisplay() 
{
 // Hides the history header and every history row off screen at x -1000, along with the scroll
 // arrows and the stars.
 for (int i=1;i<4;i++) {explainPanelLabel[i].setBounds(-1000,0,0,0); explainLabel[i].setBounds(-1000,0,0,0);}
 for (int i=1;i<11;i++)
 {
  for (int j=1;j<4;j++)
  {
   historyLabel[i][j].setBounds(-1000,0,0,0);     
   texthistoryLabel[i][j].setBounds(-1000,0,0,0);
  }//for j 
 }//for i
 uparrowLabel.setBounds(0,0,0,0);
 downarrowLabel.setBounds(0,0,0,0);
 starLabel[1].setBounds(0,0,0,0);
 starLabel[2].setBounds(0,0,0,0);
}//clearHistoryDisplay    
//#########################################################################
public void screenForChoices() 
{

// Builds the start screen: the left half holds the info panel, and the right half holds the
// history and clear-history buttons above the history area.
clearHistoryDisplay(); playb.setEnabled(true); 
for (int i=1;i<4;i++) {explainPanelLabel[i].setBounds(0,0,0,0);explainLabel[i].setBounds(0,0,0,0);}
  explainPanel1.setBounds(-1000,0,0,0);
  explainLabel1.setBounds(-1000,0,0,0);
 for (int i=0;i<22;i++) {textbuttonLabel[i].setBounds(-1000,0,0,0);buttonLabel[i].setBounds(-1000,0,0,0);}

 for (int i=1;i<11;i++)
 {
  for (int j=1;j<4;j++)
  {
   historyLabel[i][j].setBounds(-1000,0,0,0);     
   texthistoryLabel[i][j].setBounds(-1000,0,0,0);
  }//for j 
 }//for i
  for (int i=0;i<21;i++) {helpLabel[i].setBounds(-1000,0,0,0);texthelpLabel[i].setBounds(-1000,0,0,0);}
opLabel.setBounds(-1000,0,0,0);
op2Label.setBounds(-1000,0,0,0);
backgroundPanelLabel.setBounds(0,0,screenW/2,screenH);
backgroundPanelLabel.setIcon(blueIcon);
 historyPanelLabel.setIcon(lightblueIcon);
historyPanelLabel.setBounds(screenW/2,0,screenW/2,screenH);
 findtheposition(70,160,530,80);
 infoPanelLabel.setBounds(xpos,ypos,xwidth,yheight);
 int textsize=(int)(xpixel*22.0f);
 infoLabel1.setFont(new Font("Serif",Font.BOLD,textsize));
 infoLabel1.setForeground(Color.blue);
 infoLabel1.setHorizontalAlignment(JLabel.CENTER);
 infoLabel1.setVerticalAlignment(JLabel.CENTER);
 infoLabel1.setText("m/n of THE NUMBERS UP TO  100 ");
 
 infoLabel2.setFont(new Font("Serif",Font.BOLD,textsize));
 infoLabel2.setForeground(Color.blue);
 infoLabel2.setHorizontalAlignment(JLabel.CENTER);
 infoLabel2.setVerticalAlignment(JLabel.CENTER);
 // These two lines describe the range that defineexercise produces: denominators 3..10, numerators
 // 2..n-1, and whole numbers up to 100.
 infoLabel2.setText("WHERE  n is  3 up 10 AND m  is 2 up (n-1)");
 findtheposition(70,160,530,40);
 infoLabel1.setBounds(xpos,ypos,xwidth,yheight);
 findtheposition(70,195,530,40);
 infoLabel2.setBounds(xpos,ypos,xwidth,yheight);
 findtheposition(700,20,170,30);
 historyb.setBounds(xpos,ypos,xwidth,yheight);
findtheposition(890,20,250,30);
 newhistoryb.setBounds(xpos,ypos,xwidth,yheight);
 clearHistoryDisplay();

}//screenForChoices()
//#########################################################################
public void clearScreenOfplay() 
{ 
 // Clears the exercise rows and the typed answer texts and resets each answer cell to the normal
 // icon, so a new round starts blank.
 for (int i=0;i<17;i++)
 {
  textnumberLabel[i][0].setBounds(0,0,0,0);
  textnumberLabel[i][1].setBounds(0,0,0,0);
  textnumberLabel[i][2].setBounds(0,0,0,0);
  textnumberLabel[i][3].setBounds(0,0,0,0); 
  textnumberLabel[i][3].setText(""); 
 }//for i
 for (int i=1;i<11;i++)
 {
  for (int j=0;j<3;j++)
  {
   fractionLabel[i][j].setBounds(0,0,0,0);
  }//for j 
 }//for i
 for(int i=1;i<17;i++)
 {
  operationPanelLabel[i].setBounds(0,0,0,0);
  textoperLabel[i].setBounds(0,0,0,0);
  textequalLabel[i].setBounds(0,0,0,0);
  answerLabel[i][1].setBounds(0,0,0,0);
  answerLabel[i][1].setIcon(IconO);
  textnumberLabel[i] [4].setBounds(0,0,0,0);
  answerLabel[i][2].setBounds(0,0,0,0);
 }//for i
 starLabel[1].setBounds(0,0,0,0);
 starLabel[2].setBounds(0,0,0,0);
}//clearScreenOfplay
//#########################################################################
public void clearhelp()
{
 // Hides the explanation panel and its labels; the help text labels are moved off screen at x
 // -1000.
 baseLabel.setBounds(0,0,0,0);
 selectionLabel.setBounds(0,0,0,0);
 exithelpb.setBounds(0,0,0,0);gob.setBounds(0,0,0,0); 
 for (int i=0;i<7;i++)
 {
  helpfractionLabel[i].setBounds(0,0,0,0);
 }//for i 
 for (int i=0;i<21;i++)
 {
  helpLabel[i].setBounds(-1000,0,0,0);
  texthelpLabel[i].setBounds(-1000,0,0,0);
 }//for i 
 starLabel[1].setBounds(0,0,0,0);
 starLabel[2].setBounds(0,0,0,0);
}//clearhelp  
//#########################################################################
public void screenForPlay()
{
// Hides the start screen's panels and buttons by moving them off screen, shows the wall and floor
// backgrounds (top three quarters and bottom quarter), places the play-side buttons and then
// starts the round.
clearHistoryDisplay();
backgroundPanelLabel.setBounds(-3000,0,0,0);
historyPanelLabel.setBounds(-3000,0,0,0);
historyb.setBounds(-400,0,0,0);
newhistoryb.setBounds(-400,0,0,0);
infoPanelLabel.setBounds(-3000,0,0,0);
backgroundPanelLabel.setBounds(-1000,0,0,0);
historyPanelLabel.setBounds(-1000,0,0,0);
infoLabel1.setBounds(-1000,0,0,0);
infoLabel2.setBounds(-1000,0,0,0);
wallPanelLabel.setBounds(0,0,screenW,(int)(0.75*screenH));
floorPanelLabel.setBounds(0,(int)(0.75*screenH),screenW,(int)(0.25*screenH));
findtheposition(20,135,65,55); 
homeb.setBounds(xpos,ypos,xwidth,yheight);
findtheposition(20,200,65,55);
instructions1b.setBounds(xpos,ypos,xwidth,yheight);
instructions1b.setEnabled(true);
findtheposition(20,265,65,55); 
theendb.setBounds(xpos,ypos,xwidth,yheight);
theendb.setEnabled(true);
imagesrun();
}//screenForPlay
//#########################################################################
public int openfile()
  { int kl=0;
  try {input= new Scanner(new File("Files/MData20/history.txt"));}
  catch(FileNotFoundException e)
  {
  kl=1;
 }//catch
 return kl;
  }//openfile

  public void closefile()
  {
  // Only valid after a successful openfile, because input is set only then.
  input.close();
  }//closefile
 //######################################  
 public void initialiseHistory()
{ 
 // Opening and closing a HistoryData writer leaves an empty history file, creating it if it is
 // missing.
 HistoryData HR=new HistoryData();
 HR.openfile();
 HR.closefile();
}//initialiseHistory
//######################################  
public void writehistoryfile() 
{
 // The existing records must be read first, because opening HistoryData truncates the file; every
 // old line is then written back before the new one is appended.
 readhistoryfile(); 
 HistoryData HR=new HistoryData();
 HR.openfile();
 for (int i=1; i<allrecords+1;i++ )
 {
 HR.addRecord(stdate[i],succ[i],sec[i]);
}//for i
 HR.addRecord(strDate,theSuccesses,theSeconds);
 HR.closefile();
}//writehistoryfile
//######################################  
// each line holds: date,successes,seconds
public void readRecords()
{
 // st counts lines, so records start at index 1; fd keeps the length of the last line read and is
 // 0 when the file has no lines.
 int st=0;
 int posi=0;
 int fd=0;
 while (input.hasNextLine())
        {
          st++;
          String line=input.nextLine()  ;
          fd= line.length();
          int eg1=0;
          posi=0;
          int egt=0;
          if (fd>0)
          {
           // Scans characters until the first comma; the text before it is the date. egt then
           // points just past the comma.
           while (eg1==0)
           {
  	    int s=  line.substring(posi,posi+1).compareTo(",");        
            if (s==0)
            {
             eg1=1;
             String stpos=line.substring(egt,posi);
             stdate[st]=stpos;
             egt=posi+1;
            }//if
            posi++;
           }//while 
          
           eg1=0;
           // Continues from the same position to the second comma; the text between the commas is
           // the success count. A line such as D,8,125 gives 8 here.
           while (eg1==0)
           {
  	    int s=  line.substring(posi,posi+1).compareTo(",");        
            if (s==0)
            {
             eg1=1;
             String stpos=line.substring(egt,posi);
             succ[st]=Integer.parseInt(stpos);
             egt=posi+1;
            }//if
            posi++;
           }//while
          }//if
          if (fd>0)
          {
           // The rest of the line after the second comma is the number of seconds, 125 in the
           // example above.
           String stpos=line.substring(egt,fd);
           sec[st]=Integer.parseInt(stpos);
          }//if
          
        } //while (input.hasNextLine())
    allrecords=st;
    // An empty file, or one whose last line is empty, is reset to an empty history.
    if(fd==0)
    {initialiseHistory();}
}//readRecords
//######################################  
public void makesttime()
{
 for (int i=1;i<allrecords+1;i++)
 {
  // Formats each record's seconds for display; 125 gives "2  m. and 5 s.", and 45 gives "45 s."
  // with no minutes part.
  int mtes=sec[i]/60;
  int stes=sec[i]%60;
  String s1=""; String s2="";
  if (mtes>0) {s1=Integer.toString(mtes) +"  m. and ";}
  s2=Integer.toString(stes) + " s." ;
  sttime[i]=s1+s2;
 }//for i
}//makesttime
//######################################  
public void displayHistory() {
// Rereads the file each time, so the display reflects the latest finished round.
readhistoryfile();
 int textsize=(int)(xpixel*26.0f);
for(int i=1;i<11;i++)
 {
  for (int j=1;j<4;j++)
  {
  texthistoryLabel[i][j].setFont(new Font("Serif",Font.BOLD,textsize));
}//for j  
 }//for i
 textsize=(int)(xpixel*24.0f);
 for (int j=1;j<4;j++)
 {
 
  explainLabel[j].setFont(new Font("Serif",Font.BOLD,textsize));
 }//for i
 
  explainLabel[1].setText("date");
  explainLabel[2].setText("succ. in10 exercises");
  explainLabel[3].setText("time");
 makesttime();
 findtheposition(700,70,170,40); 
 explainLabel[1].setBounds(xpos,ypos,xwidth,yheight); 
 explainPanelLabel[1].setBounds(xpos,ypos,xwidth,yheight);
 findtheposition(890,70,240,40); 
 explainLabel[2].setBounds(xpos,ypos,xwidth,yheight); 
 explainPanelLabel[2].setBounds(xpos,ypos,xwidth,yheight);
 findtheposition(1150,70,180,40); 
 explainLabel[3].setBounds(xpos,ypos,xwidth,yheight); 
 explainPanelLabel[3].setBounds(xpos,ypos,xwidth,yheight);
 int i=1;
 int k=0;
 int zs=70;
 // At most ten rows fit, so with more records the display starts at the tenth-newest record and
 // shows the arrows. For example, 14 records show records 5..14 with only the down arrow enabled.
 if (allrecords>10)
 {
  i=allrecords-9;
  findtheposition(940,630,40,60); downarrowLabel.setBounds(xpos,ypos,xwidth,yheight);
  findtheposition(1040,630,40,60); uparrowLabel.setBounds(xpos,ypos,xwidth,yheight);
  uparrowLabel.setEnabled(false);downarrowLabel.setEnabled(true);
 }//if
 theFirst=i;
 
 // Row k from 1 is filled from record is, 50 design pixels per row below the header at y 70.
 for (int is=i;is<allrecords+1;is++)
 {
  k++;
  findtheposition(700,zs+50*k,170,40); 
 historyLabel[k][1].setBounds(xpos,ypos,xwidth,yheight);
 texthistoryLabel[k][1].setBounds(xpos,ypos,xwidth,yheight);
 texthistoryLabel[k][1].setText(stdate[is]);
 findtheposition(890,zs+50*k,240,40); 
 historyLabel[k][2].setBounds(xpos,ypos,xwidth,yheight);
 texthistoryLabel[k][2].setBounds(xpos,ypos,xwidth,yheight);
 texthistoryLabel[k][2].setText(Integer.toString(succ[is]));
 findtheposition(1150,zs+50*k,180,40); 
 historyLabel[k][3].setBounds(xpos,ypos,xwidth,yheight);
 texthistoryLabel[k][3].setBounds(xpos,ypos,xwidth,yheight);
 texthistoryLabel[k][3].setText(sttime[is]);
}//for is
}//displayHistory() 
//######################################  
public void readhistoryfile() 
{
int res= openfile();
if (res==0)
 {
  readRecords();
  closefile();
 }//if
 else
 {
  
 HistoryData HR=new HistoryData();
 HR.openfile();
 HR.closefile();
 }//else
}//readhistoryfile
//#########################################################################
 class theMouseListener  extends MouseInputAdapter
{
 public theMouseListener(){}
 @Override
 public void mouseReleased(MouseEvent e){}
 @Override
 public void mousePressed(MouseEvent e){}
 @Override
 public void mouseDragged(MouseEvent e){}
 @Override
 public void mouseEntered(MouseEvent e){}
 @Override
 public void mouseExited(MouseEvent e){}
 @Override
 public void mouseClicked(MouseEvent e)
 { 
   // The down arrow scrolls one record toward older entries; it rewrites all ten rows from
   // theFirst-1 and is disabled once record 1 is at the top.
   if (e.getSource()==downarrowLabel)
   {
    int i=theFirst-1;

    if (theFirst>1)
    {
     
    for (int k=1;k<11;k++)
    {
     
     texthistoryLabel[k][1].setText(stdate[i]);
     texthistoryLabel[k][2].setText(Integer.toString(succ[i]));
     texthistoryLabel[k][3].setText(sttime[i]); 
     i++;
     
    }//for k
    theFirst--;
    
    if (theFirst==allrecords-9){uparrowLabel.setEnabled(false);}else {uparrowLabel.setEnabled(true);}
    if (theFirst==1){downarrowLabel.setEnabled(false);}else {downarrowLabel.setEnabled(true);}
   }//if
   
   }//if
    // The up arrow scrolls one record toward newer entries until the last record reaches the
    // bottom row, at theFirst equal to allrecords-9.
    if (e.getSource()==uparrowLabel)
    {
    
    int i=theFirst;

    if (theFirst<allrecords-9)
    {
     
    for (int k=1;k<11;k++)
    {i++;
     texthistoryLabel[k][1].setText(stdate[i]);
     texthistoryLabel[k][2].setText(Integer.toString(succ[i]));
     texthistoryLabel[k][3].setText(sttime[i]); 
     
     
    }//for k
    theFirst++;
    if (theFirst==allrecords-9){uparrowLabel.setEnabled(false);}else {uparrowLabel.setEnabled(true);}
    if (theFirst==1){downarrowLabel.setEnabled(false);}else {downarrowLabel.setEnabled(true);}
    }//if
   }//uparrowLabel  
   // The two circle labels act as a pair of radio choices: clicking one shows it dotted and the
   // other empty.
   if (e.getSource()==circle1Label)
   { circle1Label.setIcon(circledotIcon);
    circle2Label.setIcon(circleWIcon); }
   if (e.getSource()==circle2Label)
   { circle1Label.setIcon(circleWIcon);
    circle2Label.setIcon(circledotIcon); }

      for (int i=1;i<17;i++ )
    {
     if (e.getSource()==textnumberLabel[i][3])  
     {
      // While solving, clicking the active answer deletes its last digit. Clicking another answer
      // confirms the current one, makes the clicked one active and green, and also deletes its
      // last digit.
      if (issolving)
      {
       if (i==postowrite){deletedigit();}
       else
      {
      answerLabel[postowrite][1].setIcon(IconO);
      isgivenanswer[postowrite]=true;
      postowrite=i;
      isgivenanswer[postowrite]=false;
      answerLabel[postowrite][1].setIcon(IconG);
      deletedigit();
     }// else i 
      }//if solving
      // After the end, clicking a wrong or unanswered exercise opens its explanation. postowrite
      // is pointed at that exercise so givehelp1 reads its numbers.
      if ((!exerciseison)&(!issolving )& ((theAnswer[i]!=theRezult[i] )|(theAnswerst[i]=="" )))
      {
       clearinstructions();
       ycoordinate= 0;
       gostep=0;
       go1b.setEnabled(true);
       go2b.setEnabled(true); 
       playb.setEnabled(false);
       homeb.setEnabled(false); 
       exitb.setEnabled(false);       
       instructions1b.setEnabled(false);
       exithelpb.setEnabled(true);
       postowrite=i;
       givehelp();      
       
      }//if
     }//if
    }//i   
//################################
    if (areenabled)
    {
    for (int i=0;i<11;i++ )
    {
      if (e.getSource()==textbuttonLabel[i])  {
      issolving=true;
      int ng=0;
      // A digit is appended only while fewer than three are typed; the enter key (i equal to 10)
      // appends nothing and only reuses the digits already typed.
      if((i<10)& (alldigits[postowrite]<3))
      { alldigits[postowrite]++;
       thedigit [postowrite] [(alldigits[postowrite])]=i;    
      }//if
      // Builds the value from the typed digits; for example, 1, 2 and 5 give 125.
      if(alldigits[postowrite]==1){ng=thedigit [postowrite] [1];}
      if(alldigits[postowrite]==2){ng=10*thedigit [postowrite] [1]+thedigit [postowrite] [2];}
      if(alldigits[postowrite]==3){ng=100*thedigit [postowrite] [1]+10*thedigit [postowrite] [2]+ thedigit [postowrite] [3];}
      String nombx=Integer.toString(ng);
      // Keeps a leading zero visible for two digits, so 0 then 7 shows "07" while the stored value
      // is 7.
      if (alldigits[postowrite]==2){
      if (thedigit [postowrite] [1]==0)
      {nombx="0"+nombx;}}
      
      if(i<10){ writenumber(nombx);  }//if
        stofposition[postowrite]=nombx;
      
      // With no digits typed, ng stays 0, so pressing enter on an empty slot stores the text "0"
      // and the value 0.
      theAnswer[postowrite]=(Integer.valueOf(nombx) ); 

        theAnswerst[postowrite]=nombx;
        
       // Enter confirms the slot, returns its cell to the normal icon and moves the green
       // highlight to the next free slot if one exists.
       if(i==10)
       { 
   
       answerLabel[postowrite][1].setIcon(IconO);
       theAnswerst[postowrite]=nombx;
       isgivenanswer[postowrite]=true; 
       findthenextfreeposition(); 
       if (postowrite<17)
       { answerLabel[postowrite][1].setIcon(IconG); }    
      }//if
      }//if
     }//for i
     }//if (areenabled)
    //##############
  }//mouseClicked
 
 }//theMouseListener          
//#########################################################################
  class givehelp1 implements Runnable
{
  /**
   * Draws one step of the explanation for the exercise in postowrite, chosen by gostep. Each step
   * adds labels without clearing earlier ones, so the text builds up over successive clicks.
   */
  public void run()
  {
 try{         
 int textsize=(int)(30.0f*xpixel);
for (int i=0;i<21;i++)
{
 texthelpLabel[i].setFont(new Font("Serif",Font.BOLD,textsize));
 texthelpLabel[i].setHorizontalAlignment(JLabel.LEFT);
 texthelpLabel[i].setForeground(Color.blue); 
}//for i
int mulm= number[postowrite][1];
int dena=number[postowrite][2];
int nomi1=number[postowrite][0];
// The division is exact because the whole number was built as the multiplier times the
// denominator; for 3/8 of 40, res is 5.
int res=mulm/dena;
String strmulm=Integer.toString(mulm);
String strden=Integer.toString(dena);
String strnom=Integer.toString(nomi1);
String strdiv= Integer.toString(res);

// Step 0 shows the unit fraction 1/den and says it will be found from the whole number by
// division.
if (gostep==0)
{  
 String st1="First we will find ";
 findtheposition(230,30+0*1*50,300,40);
 texthelpLabel[1].setText(st1);
 texthelpLabel[1].setBounds(xpos,ypos,xwidth,yheight);
 helpfractionLabel[1].setText("1");
 findtheposition(475,25+0*1*50,30,30);helpfractionLabel[1].setBounds(xpos,ypos,xwidth,yheight);
 helpfractionLabel[0].setIcon(blueIcon);
 findtheposition(470,55+0*1*50,40,4);helpfractionLabel[0].setBounds(xpos,ypos,xwidth,yheight);
 helpfractionLabel[2].setText(strden);
 findtheposition(475,55+0*1*50,30,30);helpfractionLabel[2].setBounds(xpos,ypos,xwidth,yheight);
 String stz="of "+strmulm+"  doing the division ";
 findtheposition(530,30+0*1*50,1000,40);
 texthelpLabel[2].setText(stz);
 texthelpLabel[2].setBounds(xpos,ypos,xwidth,yheight);
 
}//if 0

// Step 1 writes the division itself, such as "40 : 8".
if (gostep==1)
{
 String st1=strmulm + " : "+ strden ;
 findtheposition(860,30+0*1*50,300,40);
 texthelpLabel[3].setText(st1);
 texthelpLabel[3].setBounds(xpos,ypos,xwidth,yheight);

}//if 1

// Step 2 states the quotient, 5 in the example.
if (gostep==2)
{
 String st1="We do the division and we find " + strdiv ;
 findtheposition(230,70+0*1*40,1000,40);
 texthelpLabel[4].setText(st1);
 texthelpLabel[4].setBounds(xpos,ypos,xwidth,yheight);
}//if 2
// Step 3 shows the full fraction of the whole number, such as 3/8 of 40, using the second set of
// help fraction labels.
if (gostep==3)
{
 String st1="To find the  ";
 findtheposition(230,110+0*1*40,300,40);
 texthelpLabel[5].setText(st1);
 texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);
 helpfractionLabel[3].setText(strnom);
 findtheposition(400,105+0*1*30,30,30);helpfractionLabel[3].setBounds(xpos,ypos,xwidth,yheight);
 helpfractionLabel[4].setIcon(blueIcon);
 findtheposition(395,135+0*1*30,40,4);helpfractionLabel[4].setBounds(xpos,ypos,xwidth,yheight);
 helpfractionLabel[5].setText(strden);
 findtheposition(400,132+0*1*30,30,30);helpfractionLabel[5].setBounds(xpos,ypos,xwidth,yheight);
 String st2="of  "+strmulm;
 findtheposition(470,110+0*1*30,100,40);
 texthelpLabel[7].setText(st2);
 texthelpLabel[7].setBounds(xpos,ypos,xwidth,yheight);
}//if
// Step 4 states the multiplication, numerator times quotient, 3 by 5 in the example, and disables
// go1b because no further step exists.
if (gostep==4)
{
 String st="we multiply "+strnom+" by "+strdiv;
 findtheposition(230,150+0*1*50,1000,40);
 texthelpLabel[8].setText(st);
 texthelpLabel[8].setBounds(xpos,ypos,xwidth,yheight);
 go1b.setEnabled(false);
}//if
 }catch(Exception e){} 
}//run
}//givehelp1
//#########################################################################
class HistoryRecord
{
 /**
  * One history line's data: the date text, the success count and the number of seconds;
  * HistoryData fills it and formats it as a comma-separated line.
  */
 private String thedate;
 private int successes;
 private int seconds;
 public HistoryRecord()
 {
 // The empty constructor delegates to the full one with an empty date and zero counts.
 this("",0,0);
 }//HistoryRecord() 
 public HistoryRecord(String str,int successCount,int secondCount)
 {
 setThedate(str);
 setSuccesses(successCount);
 setSeconds(secondCount);
 }//HistoryRecord() 
 public void setThedate(String str)
 {
  
  this.thedate=str;
 }//setThedate
 public String getThedate()
 {
  
  return thedate;
 }//getThedate  
 public void setSuccesses(int count)
 {
  
  successes=count;
 }//setSuccesses
 public int getSuccesses()
 {
  
  return successes;
 }//getSuccesses
 public void setSeconds(int count)
 {
  
  seconds=count;
 }//setSeconds
 public int getSeconds()
 {
  return seconds;
 }//getSeconds
}//HistoryRecord
//#########################################################################
  class HistoryData  
 {
  /**
   * Writer for the history file; it is set only when openfile succeeds.
   */
  private Formatter output;
  public void openfile()
 {
 // java.util.Formatter creates the file or truncates it to empty on opening, so callers must have
 // read the old records before calling this.
 try {output= new Formatter("Files/MData20/history.txt"); }   
  catch(FileNotFoundException e){}
 }//openfile
 public void closefile()
 {
 output.close();
 }//closefile 
 /**
  * Writes one line with the date, successes and seconds separated by commas, the same layout
  * readRecords parses back.
  */
 public void addRecord(String str,int successCount,int secondCount)
 {
  HistoryRecord HR=new HistoryRecord();
  HR.setThedate(str);
  HR.setSuccesses(successCount);
  HR.setSeconds(secondCount);
  output.format("%s,%d,%d\n",HR.getThedate(),HR.getSuccesses(),HR. getSeconds());
 }//addRecord
 
    }//HistoryData  
//#########################################################################

}//NewFrame
//#################################################################################
