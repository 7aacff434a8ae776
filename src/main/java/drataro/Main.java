/*
 * Main is the Swing window of a Piškvorky board game. It builds the board, the two player labels,
 * a move-history list with back and forward buttons, a status bar and a menu, then applies the
 * stored settings to them. A left-button release on the board goes through tahControll to
 * OvladacHry.provedTah. When the move is accepted, automatickyTah refreshes the history list, the
 * on-move labels and the buttons, and announces the result once the game has ended. Selecting a
 * history entry goes through OvladaniSeznamuTahu, which asks OvladacHry to redraw the board up to
 * that entry. The player names prepared in novaHra (hrac1Label_val, hrac2Label_val) are shared by
 * every label update, so novaHra must run before any move is displayed.
 */
package drataro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import drataro.ai.AI;

public class Main extends JFrame {

    /**
     * Marker for AI players. It is appended after player 1's name and placed before player 2's
     * name, so it always sits on the outer side of the two mirrored labels.
     */
    static String aiInfo = "[bot]";
    /**
     * Turn marker, placed on the same outer side as aiInfo for the player whose turn it is.
     */
    static String znackaNaTahu = " • ";
    /**
     * Settings read when the window starts. They are written back with ulozit whenever the side
     * panel or the status bar is toggled.
     */
    public Nastaveni nastaveni = new Nastaveni();
    public Zvuky zvukyModule = new Zvuky(this);
    private OvladacHry ovladacHry;
    private AI ai = new AI(PiskvorkyPlocha.pocetPoli);
    private StatusBar statusBar;
    /**
     * Inner-class instance. Its methods touch Swing components only when they are called, so it
     * can be created before initComponents runs.
     */
    private OvladaniSeznamuTahu seznamTahu = new OvladaniSeznamuTahu();
    /**
     * Label texts set in initComponents ("Hráč 1", "Hráč 2"). They serve as fallback names when
     * the settings hold an empty name.
     */
    private String hrac1Label_def;
    private String hrac2Label_def;
    /**
     * Names for the current game, with the AI marker but without the turn marker. The naTahu
     * methods rebuild each label from these values, so the turn marker never piles up on repeated
     * calls.
     */
    private String hrac1Label_val;
    private String hrac2Label_val;

    /**
     * The order of these calls matters. The components must exist before StatusBar wraps the
     * status panel. The default label texts must be read before nactiDataZNastaveni overwrites
     * them. The board must exist before OvladacHry receives it.
     */
    public Main() {
        initComponents();
        statusBar = new StatusBar(stavovyRadekJPanel);
        ziskejDefaultHodnoty();
        nactiDataZNastaveni();
        vytvorHraciPlochu();
        ovladacHry = new OvladacHry(this, piskvorkyPlocha);
        
        // nastavi ikony oknu
        ArrayList<Image> ikony = new ArrayList<Image>();
        // Two icon sizes let the platform pick the one that fits. The paths resolve relative to
        // the drataro package.
        URL smallImgURL = getClass().getResource("resources/ikona.png");
        ikony.add(new ImageIcon(smallImgURL).getImage());
        smallImgURL = getClass().getResource("resources/ikona_32x32.png");
        ikony.add(new ImageIcon(smallImgURL).getImage());
        this.setIconImages(ikony);
    }
    
    /**
     * When both players are AI, the user is asked before a game starts, and answering no leaves no
     * game running. Otherwise a new game starts at once.
     */
    public void inicializaceHry(){
        if(ovladacHry.obaHraciAI()) zapnoutNovouHruOtazka();
        else novaHra();
    }
    
    private void zapnoutNovouHruOtazka() {
        final Object[] options = {"Ano", "Ne"};
        // showOptionDialog returns the index of the chosen button, with "Ne" as the default. Only
        // 0 ("Ano") starts a game, so closing the dialog, which returns -1, counts as no.
        final int n = JOptionPane.showOptionDialog(this,
                "Oba hráči jsou umělá inteligence.\n\nChcete začít novou hru?", 
                "Chcete začít novou hru",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        if(n == 0) novaHra();
    }

    /**
     * Must run before nactiDataZNastaveni, which replaces these texts with the stored names.
     */
    void ziskejDefaultHodnoty() {
        hrac1Label_def = hrac1Label.getText();
        hrac2Label_def = hrac2Label.getText();
    }

    /**
     * Copies the stored names and flags into the labels, the side panel and the status bar. An
     * empty stored name is replaced by the default label text, both on screen and in the in-memory
     * settings.
     */
    void nactiDataZNastaveni() {
        hrac1Label.setVisible(false);
        if (nastaveni.hrac1.jmeno.isEmpty()) {
            hrac1Label.setText(hrac1Label_def);
            nastaveni.hrac1.jmeno = hrac1Label_def;
        } else {
            hrac1Label.setText(nastaveni.hrac1.jmeno);
        }
        hrac1Label.setVisible(true);

        hrac2Label.setVisible(false);
        if (nastaveni.hrac2.jmeno.isEmpty()) {
            hrac2Label.setText(hrac2Label_def);
            nastaveni.hrac2.jmeno = hrac2Label_def;
        } else {
            hrac2Label.setText(nastaveni.hrac2.jmeno);
        }
        hrac2Label.setVisible(true);
        
        // přidá značku k umělé inteligenci
        if(nastaveni.hrac1.typ == Hrac.TypHrace.AI){
            String text = hrac1Label.getText();
            hrac1Label.setText(text+" "+aiInfo);
        }
        if(nastaveni.hrac2.typ == Hrac.TypHrace.AI){
            String text = hrac2Label.getText();
            hrac2Label.setText(aiInfo+" "+text);
        }

        // Hiding first and then showing leaves the width unchanged when the panel is 150 px wide,
        // for example 700 becomes 550 and then 700 again. Both paths end with the panel state
        // matching the settings, and each call saves the settings.
        if (nastaveni.prehledTahu) {
            skryjBocniPanel();
            zobrazBocniPanel();
        } else {
            skryjBocniPanel();
        }

        // The menu check box starts selected in initComponents, so it is set explicitly here to
        // match the stored flag.
        if (nastaveni.stavovyRadek) {
            nastaveniZobrStavRadek.setSelected(true);
            statusBar.display();
        } else {
            nastaveniZobrStavRadek.setSelected(false);
            statusBar.hide();
        }
    }

    /**
     * Ends any running game first, then rebuilds the display names with AI markers from the
     * current settings. Player 1 is shown on move, both history buttons are disabled and the list
     * is emptied before OvladacHry starts the new game.
     */
    public void novaHra() {
        ovladacHry.ukonciHru();
        hrac1Label_val = nastaveni.hrac1.jmeno;
        hrac2Label_val = nastaveni.hrac2.jmeno;
        
        if(nastaveni.hrac1.typ == Hrac.TypHrace.AI)
            hrac1Label_val = hrac1Label_val +" "+aiInfo;
        if(nastaveni.hrac2.typ == Hrac.TypHrace.AI)
            hrac2Label_val = aiInfo+" "+hrac2Label_val;
        
        // nastavení aktuálního stavu
        naTahuHrac1();
        tahZpetButton.setEnabled(false);
        tahVpredButton.setEnabled(false);
        seznamTahuJList.setListData(new Object[]{});
        ovladacHry.novahra();
    }

    /**
     * Runs after every accepted move. It reloads the history, selects its last entry and updates
     * the turn labels and buttons. If the game has just ended, it shows the result.
     */
    public void automatickyTah() {
        zvukyModule.tah();
        
        try {
            // Selecting the last entry matters because tahControll treats any other selection as a
            // move inserted into the history. A NullPointerException during the refresh is only
            // logged to stderr, and the rest of the update still runs.
            Object[] tahy = ovladacHry.listData();
            seznamTahuJList.setListData(tahy);
            seznamTahuJList.setSelectedIndex(tahy.length-1);
            seznamTahuJList.ensureIndexIsVisible(tahy.length-1);
            seznamTahuJList.repaint();
        } catch(NullPointerException e) {
            System.err.println("Odchyceno!");
            System.err.println(e);
        }
            
        // KOLECKO belongs to player 1, whose label carries the kolecko icon. So when KOLECKO is to
        // move, player 1 is shown on move.
        if (ovladacHry.kdoJeNaTahu() == Piskvorka.TypPiskvorky.KOLECKO) {
            naTahuHrac1();
        } else {
            naTahuHrac2();
        }

        seznamTahu.ovladaniTlacitek(ovladacHry.cisloTahu());

        Pravidla.StavHry stav = ovladacHry.zjistiStavHry();

        // Any state other than HRAJE_SE ends the game. Both labels lose the turn marker, the move
        // number is printed to stdout and the result dialog opens.
        if (stav != Pravidla.StavHry.HRAJE_SE) {
            naTahuNikdo();
            System.out.println("Vypis: "+ovladacHry.cisloTahu());
            infoZprava(stav);
            repaintPravyPanel();
        }
    }

    private void repaintPravyPanel() {
        hlavniJPanel.repaint();
        prehledTahuPanel.repaint();
    }

    private void naTahuHrac1() {
        hrac1Label.setForeground(Color.red);
        hrac2Label.setForeground(Color.gray);
        hrac1Label.setText(hrac1Label_val + znackaNaTahu);
        hrac2Label.setText(hrac2Label_val);
        statusBar.setText("Na tahu je hráč " + hrac1Label_val);
    }

    private void naTahuHrac2() {
        hrac1Label.setForeground(Color.gray);
        hrac2Label.setForeground(Color.blue);
        hrac1Label.setText(hrac1Label_val);
        hrac2Label.setText(znackaNaTahu + hrac2Label_val);
        statusBar.setText("Na tahu je hráč " + hrac2Label_val);
    }

    private void naTahuNikdo() {
        hrac1Label.setForeground(Color.gray);
        hrac2Label.setForeground(Color.gray);
        hrac1Label.setText(hrac1Label_val);
        hrac2Label.setText(hrac2Label_val);
        statusBar.setText("Konec hry");
    }

    /**
     * A click counts as an inserted move when the selected history entry is not the last one. For
     * example, with 5 entries and entry 2 selected, 2 != 4, so the move goes in at index 2. With
     * an empty list and no selection, both sides are -1, so the move is appended. The display
     * refreshes only when provedTah accepts the move.
     */
    private void tahControll(int x, int y) {
        // tah vložený doprostřed historie, pokud není vybrán poslední záznam
        boolean vkladanyTah = seznamTahuJList.getSelectedIndex() != ovladacHry.listData().length - 1;
        if(ovladacHry.provedTah(x, y, vkladanyTah, seznamTahuJList.getSelectedIndex()))
            automatickyTah();
    }

    /**
     * Widens the window by 150 px, which is the side panel's default width in the layout, unless a
     * maximum size has been set. The new state is saved.
     */
    private void zobrazBocniPanel() {
        nastaveniZobrazitTahyMenu.setSelected(true);
        bocniJPanel.setVisible(true);
        nastaveni.prehledTahu = true;
        if (!this.isMaximumSizeSet()) {
            int sirka = this.getWidth();
            this.setSize(new Dimension(sirka + 150, this.getHeight()));
        }
        nastaveni.ulozit();
    }

    /**
     * Shrinks the window by the panel's current width, hides the panel and saves the new state.
     */
    private void skryjBocniPanel() {
        //nacte velikost okna a zmensi jej
        this.setSize(new Dimension(this.getWidth() - bocniJPanel.getWidth(), this.getHeight()));
        nastaveni.prehledTahu = false;
        nastaveniZobrazitTahyMenu.setSelected(false);
        bocniJPanel.setVisible(false);
        nastaveni.ulozit();
    }

    /**
     * Replaces the GroupLayout from initComponents with a GridLayout, so the single board
     * component fills the bordered panel. Board clicks arrive as pixel coordinates relative to the
     * board.
     */
    private void vytvorHraciPlochu() {
        hraciPlochaJPanel.setLayout(new GridLayout());
        piskvorkyPlocha = new PiskvorkyPlocha();
        piskvorkyPlocha.addMouseListener(new MouseListener() {

            // Only the left button plays a move. Other buttons are ignored.
            private void tah(MouseEvent me) {
                if (me.getButton() == MouseEvent.BUTTON1) {
                    tahControll(me.getX(), me.getY());
                }
            }

            @Override
            public void mouseClicked(MouseEvent me) {
                // The move is played on release, which also precedes every click.
            }

            @Override
            public void mousePressed(MouseEvent me) {
            }

            @Override
            public void mouseReleased(MouseEvent me) {
                tah(me);
            }

            @Override
            public void mouseEntered(MouseEvent me) {
            }

            @Override
            public void mouseExited(MouseEvent me) {
            }
        });
        hraciPlochaJPanel.add(piskvorkyPlocha);
    }

    /**
     * KOLECKO_VYHRA is player 1's win. If player 1 is human they are congratulated with the win
     * sound; otherwise player 2 is told they lost, with the defeat sound. KRIZEK_VYHRA mirrors
     * this for player 2. Any other state is reported as a draw. With two AI players, a KOLECKO win
     * therefore reads as player 2 losing.
     */
    public void infoZprava(Pravidla.StavHry stav) {
        String zprava = "";
        switch (stav) {
            case KOLECKO_VYHRA:
                if (nastaveni.hrac1.typ == Hrac.TypHrace.CLOVEK) {
                    zprava = hrac1Label_val + " vyhrál. Gratuluji!";
                    zvukyModule.vyhra();
                } else {
                    zprava = hrac2Label_val + " prohrál.";
                    zvukyModule.prohra();
                }
                break;

            case KRIZEK_VYHRA:
                if (nastaveni.hrac2.typ == Hrac.TypHrace.CLOVEK) {
                    zprava = hrac2Label_val + " vyhrál. Gratuluji!";
                    zvukyModule.vyhra();
                } else {
                    zprava = hrac1Label_val + " prohrál.";
                    zvukyModule.prohra();
                }
                break;

            default:
                zprava = "Remíza. Blahopřeji oběma hráčům.";
                break;
        }

        JOptionPane.showMessageDialog(this,
                zprava,
                "Konec hry",
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Moves through the history by list index and keeps the labels, buttons and board drawing in
     * step with the selected entry. All its methods synchronize on this one instance, so calls
     * from different threads cannot interleave.
     */
    public class OvladaniSeznamuTahu {

        /**
         * Goes back one entry, but never below 0. A missing selection (-1) stays -1, which
         * disables the back button.
         */
        public synchronized void tahZpet(int pozice) {
            if (pozice > 0) {
                pozice = pozice - 1;
            }
            ovladaniTlacitek(pozice);
            nastavNaTahu(pozice);
            seznamTahuJList.setSelectedIndex(pozice);
            vykresli(pozice);
        }

        /**
         * Goes forward one entry with no upper check. The forward button is enabled only when
         * ovladaniTlacitek has seen an entry after the current one.
         */
        public synchronized void tahVpred(int pozice) {
            pozice = pozice + 1;
            // The button update runs after the turn labels here. At the last entry of a finished
            // game, naTahuNikdo therefore has the final say.
            nastavNaTahu(pozice);
            ovladaniTlacitek(pozice);
            seznamTahuJList.setSelectedIndex(pozice);
            vykresli(pozice);
        }

        /**
         * Shows the given entry without changing the list selection, which the caller has already
         * set.
         */
        public synchronized void tahPos(int pozice) {
            nastavNaTahu(pozice);
            ovladaniTlacitek(pozice);
            vykresli(pozice);
        }

        private synchronized void vykresli(int index) {
            seznamTahuJList.ensureIndexIsVisible(index);
            ovladacHry.vykresliTahyPocet(index);
        }

        /**
         * Entry 0 is the first move, made by player 1 (novaHra shows player 1 on move first). So
         * after an even-indexed entry player 2 is on move, and after an odd one player 1.
         */
        private synchronized void nastavNaTahu(int tah) {
            if ((tah % 2) == 0) {
                naTahuHrac2();
            } else {
                naTahuHrac1();
            }
        }

        /**
         * Back is enabled only for an index above 0. Forward is enabled only while a later entry
         * exists: with 5 entries, index 4 disables it and index 3 enables it. An empty list gives
         * -1, which also disables it.
         */
        private synchronized void ovladaniTlacitek(int tah) {
            int pocetTahu = ovladacHry.listData().length;

            if (tah <= 0) {
                tahZpetButton.setEnabled(false);
            } else if (tah == 0 && pocetTahu == 1) {
                tahZpetButton.setEnabled(false);
            } else {
                tahZpetButton.setEnabled(true);
            }

            if (tah >= pocetTahu - 1) {
                tahVpredButton.setEnabled(false);
                // Reaching the last entry of a finished game removes the turn marker from both
                // players.
                Pravidla.StavHry stav = ovladacHry.zjistiStavHry();
                if (stav != Pravidla.StavHry.HRAJE_SE) {
                    naTahuNikdo();
                }
            } else {
                tahVpredButton.setEnabled(true);
            }
        }
    }

    /**
     * Wraps an existing panel as a one-line status bar. If the panel already has components, the
     * first one must be a JLabel, otherwise the cast throws. Here that is stavLabel from
     * initComponents, whose "Nová hra" text is cleared by setText(""). An empty panel gets a new
     * label under a FlowLayout.
     */
    public class StatusBar {

        private JPanel bar;
        private JLabel textLabel;

        public StatusBar(JPanel panel) {
            bar = panel;
            if (panel.getComponentCount() != 0) {
                textLabel = (JLabel) bar.getComponent(0);
            } else {
                textLabel = new JLabel();
                bar.setLayout(new FlowLayout());
                bar.add(textLabel);
            }
            setText("");
        }

        public void hide() {
            bar.setVisible(false);
        }

        public void display() {
            bar.setVisible(true);
        }

        public void setText(String text) {
            textLabel.setText(text);
        }

        public String getText() {
            return textLabel.getText();
        }
    }

    /**
     * Builds and shows the window on the event dispatch thread. inicializaceHry runs after
     * setVisible, so any confirmation dialog opens over a window that is already shown.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Main main = new Main();
                main.setLocationRelativeTo(null); // centr okna
                main.setVisible(true);
                main.inicializaceHry();
            }
        });
    }

    /**
     * Creates every component and nests the GroupLayouts. The board panel is the game area, the
     * side panel holds the history tab, and the status panel runs along the bottom. pack() at the
     * end sizes the window from the preferred sizes. It must run before any other method touches
     * these fields.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        hlavniJPanel = new JPanel();
        hrac1Label = new JLabel();
        hrac2Label = new JLabel();
        hraciPlochaJPanel = new JPanel();
        bocniJPanel = new JPanel();
        bocniJTabbedPanel = new JTabbedPane();
        prehledTahuPanel = new JPanel();
        tahZpetButton = new JButton();
        tahVpredButton = new JButton();
        jScrollPane1 = new JScrollPane();
        seznamTahuJList = new JList();
        stavovyRadekJPanel = new JPanel();
        stavLabel = new JLabel();
        menuBar = new JMenuBar();
        hraMenu = new JMenu();
        hraNovaMenu = new JMenuItem();
        hraSeparator = new JPopupMenu.Separator();
        hraZavritMenu = new JMenuItem();
        nastaveniMenu = new JMenu();
        nastaveniZobrazitTahyMenu = new JCheckBoxMenuItem();
        nastaveniZobrStavRadek = new JCheckBoxMenuItem();
        nastaveniSepJSeparator = new JPopupMenu.Separator();
        nastaveniNastavitMenu = new JMenuItem();
        napovedaMenu = new JMenu();
        napovedaOAplikaciMenu = new JMenuItem();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Piškvorky");
        // Player 1 gets the kolecko icon and player 2 the krizek icon. This ties player 1 to
        // KOLECKO throughout the game logic.
        hrac1Label.setIcon(new ImageIcon(getClass().getResource("/drataro/resources/kolecko.png")));
        hrac1Label.setText("Hráč 1");
        hrac2Label.setIcon(new ImageIcon(getClass().getResource("/drataro/resources/krizek.png")));
        hrac2Label.setText("Hráč 2");
        // Player 2's text sits before its icon, mirroring player 1 on the opposite side.
        hrac2Label.setHorizontalTextPosition(SwingConstants.LEADING);
        hraciPlochaJPanel.setBorder(BorderFactory.createEtchedBorder());
        GroupLayout hraciPlochaJPanelLayout = new GroupLayout(hraciPlochaJPanel);
        hraciPlochaJPanel.setLayout(hraciPlochaJPanelLayout);
        hraciPlochaJPanelLayout.setHorizontalGroup(hraciPlochaJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 403, Short.MAX_VALUE));
        hraciPlochaJPanelLayout.setVerticalGroup(hraciPlochaJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 396, Short.MAX_VALUE));
        GroupLayout hlavniJPanelLayout = new GroupLayout(hlavniJPanel);
        hlavniJPanel.setLayout(hlavniJPanelLayout);
        hlavniJPanelLayout.setHorizontalGroup(hlavniJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, hlavniJPanelLayout.createSequentialGroup().addContainerGap().addGroup(hlavniJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(hraciPlochaJPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(hlavniJPanelLayout.createSequentialGroup().addComponent(hrac1Label).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 279, Short.MAX_VALUE).addComponent(hrac2Label))).addContainerGap()));
        hlavniJPanelLayout.setVerticalGroup(hlavniJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(hlavniJPanelLayout.createSequentialGroup().addContainerGap().addGroup(hlavniJPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(hrac1Label).addComponent(hrac2Label)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(hraciPlochaJPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        tahZpetButton.setText("<<");
        tahZpetButton.setToolTipText("Tah zpět");
        tahZpetButton.setMargin(new Insets(2, 5, 2, 5));
        tahZpetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                tahZpetButtonActionPerformed(evt);
            }
        });
        tahVpredButton.setText(">>");
        tahVpredButton.setToolTipText("Tah vpřed");
        tahVpredButton.setMargin(new Insets(2, 5, 2, 5));
        tahVpredButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                tahVpredButtonActionPerformed(evt);
            }
        });
        // The history logic works with one selected index.
        seznamTahuJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        seznamTahuJList.setDoubleBuffered(true);
        seznamTahuJList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                seznamTahuJListMouseClicked(evt);
            }
        });
        seznamTahuJList.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                seznamTahuJListKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(seznamTahuJList);
        GroupLayout prehledTahuPanelLayout = new GroupLayout(prehledTahuPanel);
        prehledTahuPanel.setLayout(prehledTahuPanelLayout);
        prehledTahuPanelLayout.setHorizontalGroup(prehledTahuPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(prehledTahuPanelLayout.createSequentialGroup().addContainerGap().addGroup(prehledTahuPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, prehledTahuPanelLayout.createSequentialGroup().addComponent(tahZpetButton, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(tahVpredButton, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        prehledTahuPanelLayout.setVerticalGroup(prehledTahuPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(prehledTahuPanelLayout.createSequentialGroup().addContainerGap().addGroup(prehledTahuPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tahZpetButton).addComponent(tahVpredButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE).addContainerGap()));
        bocniJTabbedPanel.addTab("Přehled tahů", prehledTahuPanel);

        GroupLayout bocniJPanelLayout = new GroupLayout(bocniJPanel);
        bocniJPanel.setLayout(bocniJPanelLayout);
        bocniJPanelLayout.setHorizontalGroup(bocniJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(bocniJTabbedPanel, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
        bocniJPanelLayout.setVerticalGroup(bocniJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(bocniJTabbedPanel, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE));
        // Preferred height 20, the same fixed height the content-pane layout gives this panel.
        stavovyRadekJPanel.setPreferredSize(new Dimension(537, 20));
        stavLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        stavLabel.setText("Nová hra");
        GroupLayout stavovyRadekJPanelLayout = new GroupLayout(stavovyRadekJPanel);
        stavovyRadekJPanel.setLayout(stavovyRadekJPanelLayout);
        stavovyRadekJPanelLayout.setHorizontalGroup(stavovyRadekJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(stavovyRadekJPanelLayout.createSequentialGroup().addContainerGap().addComponent(stavLabel).addContainerGap(537, Short.MAX_VALUE)));
        stavovyRadekJPanelLayout.setVerticalGroup(stavovyRadekJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(stavovyRadekJPanelLayout.createSequentialGroup().addComponent(stavLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        hraMenu.setText("Hra");
        hraNovaMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
        hraNovaMenu.setText("Nová");
        hraNovaMenu.setToolTipText("Nová hra");
        hraNovaMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                hraNovaMenuActionPerformed(evt);
            }
        });
        hraMenu.add(hraNovaMenu);
        hraMenu.add(hraSeparator);
        hraZavritMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
        hraZavritMenu.setText("Zavřít");
        hraZavritMenu.setToolTipText("Zavře aplikaci");
        hraZavritMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                hraZavritMenuActionPerformed(evt);
            }
        });
        hraMenu.add(hraZavritMenu);
        menuBar.add(hraMenu);
        nastaveniMenu.setText("Nastavení");
        // Both check boxes start selected. nactiDataZNastaveni then sets them from the stored
        // settings.
        nastaveniZobrazitTahyMenu.setSelected(true);
        nastaveniZobrazitTahyMenu.setText("Zobrazit tahy");
        nastaveniZobrazitTahyMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nastaveniZobrazitTahyMenuActionPerformed(evt);
            }
        });
        nastaveniMenu.add(nastaveniZobrazitTahyMenu);
        nastaveniZobrStavRadek.setSelected(true);
        nastaveniZobrStavRadek.setText("Zobrazit stavový řádek");
        nastaveniZobrStavRadek.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nastaveniZobrStavRadekAction(evt);
            }
        });
        nastaveniMenu.add(nastaveniZobrStavRadek);
        nastaveniMenu.add(nastaveniSepJSeparator);
        nastaveniNastavitMenu.setText("Nastavit");
        nastaveniNastavitMenu.setToolTipText("Nastavit aplikaci");
        nastaveniNastavitMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nastaveniNastavitMenuActionPerformed(evt);
            }
        });
        nastaveniMenu.add(nastaveniNastavitMenu);
        menuBar.add(nastaveniMenu);
        napovedaMenu.setText("Nápověda");
        napovedaOAplikaciMenu.setText("O aplikaci");
        napovedaOAplikaciMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                napovedaOAplikaciMenuActionPerformed(evt);
            }
        });
        napovedaMenu.add(napovedaOAplikaciMenu);
        menuBar.add(napovedaMenu);
        setJMenuBar(menuBar);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(hlavniJPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(bocniJPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()).addComponent(stavovyRadekJPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(hlavniJPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addComponent(bocniJPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(stavovyRadekJPanel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)));
        pack();
    }

    private void napovedaOAplikaciMenuActionPerformed(ActionEvent evt) {
        // Opens the dialog with this frame as its owner, centred over it.
        OAplikaciDialog oAplikaci = new OAplikaciDialog(this, rootPaneCheckingEnabled);
        oAplikaci.setLocationRelativeTo(this);
        oAplikaci.setVisible(true);
    }

    /**
     * System.exit ends the JVM even if other windows are still open.
     */
    private void hraZavritMenuActionPerformed(ActionEvent evt) {
        this.dispose();
        System.exit(0);
    }

    private void nastaveniNastavitMenuActionPerformed(ActionEvent evt) {
        NastaveniDialog nd = new NastaveniDialog(this, rootPaneCheckingEnabled);
        nd.setLocationRelativeTo(this);
        nd.setVisible(true);
    }

    private void hraNovaMenuActionPerformed(ActionEvent evt) {
        novaHra();
    }

    /**
     * The check box has already changed when the action fires, so isSelected gives the new state.
     */
    private void nastaveniZobrazitTahyMenuActionPerformed(ActionEvent evt) {
        if (nastaveniZobrazitTahyMenu.isSelected()) {
            zobrazBocniPanel();
        } else {
            skryjBocniPanel();
        }
    }

    /**
     * getSelectedIndex is -1 when nothing is selected. tahZpet keeps -1, which leaves the back
     * button disabled.
     */
    private void tahZpetButtonActionPerformed(ActionEvent evt) {
        int pozice = seznamTahuJList.getSelectedIndex();
        seznamTahu.tahZpet(pozice);
    }

    /**
     * Applies the status-bar check box at once and saves it, so the next start shows the same
     * state.
     */
    private void nastaveniZobrStavRadekAction(ActionEvent evt) {
        if (nastaveniZobrStavRadek.isSelected()) {
            nastaveni.stavovyRadek = true;
            statusBar.display();
        } else {
            nastaveni.stavovyRadek = false;
            statusBar.hide();
        }
        nastaveni.ulozit();
    }

    /**
     * The list has already updated its selection when the click arrives, so the clicked entry is
     * the one shown.
     */
    private void seznamTahuJListMouseClicked(MouseEvent evt) {
        int index = seznamTahuJList.getSelectedIndex();
        seznamTahu.tahPos(index);
    }

    /**
     * With no selection (-1), tahVpred moves to entry 0.
     */
    private void tahVpredButtonActionPerformed(ActionEvent evt) {
        int pozice = seznamTahuJList.getSelectedIndex();
        seznamTahu.tahVpred(pozice);
    }

    /**
     * Up and Down are clamped to the ends of the history. At entry 0, Up computes 1 - 1 and stays
     * on 0. With 5 entries (max 4), Down from entry 4 sets pozice to 3 and stays on 4.
     */
    private void seznamTahuJListKeyPressed(KeyEvent evt) {
        int pozice = seznamTahuJList.getSelectedIndex();
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (pozice == 0) {
                pozice = 1;
            }
            seznamTahu.tahPos(pozice - 1);
        } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            int max = ovladacHry.listData().length-1;
            if (pozice >= max) {
                pozice = max -1;
            }
            seznamTahu.tahPos(pozice+1);
        }
    }
    
    /**
     * Created in vytvorHraciPlochu, not in initComponents. It is non-null only after the
     * constructor has called that method.
     */
    private PiskvorkyPlocha piskvorkyPlocha;
    
    private JPanel bocniJPanel;
    private JTabbedPane bocniJTabbedPanel;
    private JPanel hlavniJPanel;
    private JMenu hraMenu;
    private JMenuItem hraNovaMenu;
    private JPopupMenu.Separator hraSeparator;
    private JMenuItem hraZavritMenu;
    private JLabel hrac1Label;
    private JLabel hrac2Label;
    private JPanel hraciPlochaJPanel;
    private JScrollPane jScrollPane1;
    private JMenuBar menuBar;
    private JMenu napovedaMenu;
    private JMenuItem napovedaOAplikaciMenu;
    private JMenu nastaveniMenu;
    private JMenuItem nastaveniNastavitMenu;
    private JPopupMenu.Separator nastaveniSepJSeparator;
    private JCheckBoxMenuItem nastaveniZobrStavRadek;
    private JCheckBoxMenuItem nastaveniZobrazitTahyMenu;
    private JPanel prehledTahuPanel;
    private JList seznamTahuJList;
    private JLabel stavLabel;
    private JPanel stavovyRadekJPanel;
    private JButton tahVpredButton;
    private JButton tahZpetButton;
}
