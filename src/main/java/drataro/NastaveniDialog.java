/*
 * A Swing dialog for editing the settings object it shares with the parent Main window: player
 * names and types, AI difficulty and sound choices. The constructor builds a three-tab form and
 * then copies the current values from nastaveni into the controls. Uložit writes the control
 * values back into that same object, saves it and has the parent reload it. If a player's name or
 * type changed, the user must first agree to start a new game, or nothing is written. Each sound
 * combo box shows a blank item first and then one item per row of a Zvuky resource table, and the
 * Přehrát buttons preview the current choice.
 */
package drataro;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import drataro.ai.AI;

/**
 * Dialog pro zmenu nastaveni aplikace.
 *
 */
public class NastaveniDialog extends JDialog {

    /**
     * Holds the same object as parent.nastaveni, by reference rather than as a copy, so every
     * assignment in vlozHodnotyDoNastaveni changes the parent's settings directly.
     */
    Nastaveni nastaveni;        // Nastaveni
    /**
     * Used to reach the sound module and to make the parent reload its data or start a new game
     * after saving.
     */
    Main parent;                // Odkaz na spooustec
    
    /** 
     * Konstruktor dialogu
     * 
     * @param parent objekt Piskvorek
     * @param modal modalni okno
     */
    public NastaveniDialog(Main parent, boolean modal) {
        super(parent, modal);
        // Must come first: it creates every control that nactiHodnotyZNastaveni fills, and those
        // fields are still null before this call.
        initComponents();
        // Has to be set before nactiHodnotyZNastaveni runs, since that method reads every value
        // from this reference.
        nastaveni = parent.nastaveni;
        this.parent = parent;
        // Runs last because it needs both the built controls and the nastaveni reference assigned
        // above.
        nactiHodnotyZNastaveni();
    }
    
    /** 
     * Nacteni hodnot z nastaveni do dialogu a jednotlivych poli. 
     */
    private void nactiHodnotyZNastaveni() {
        // prvni hrac
        hrac1TextField.setText(nastaveni.hrac1.jmeno);
        // Selects index 1 for AI and index 0 for any other type, which matches the order of
        // entries in the model set in initComponents.
        nastavVyberTypuHrace(hrac1TypComboBox, nastaveni.hrac1.typ);
        
        // druhy hrac
        hrac2TextField.setText(nastaveni.hrac2.jmeno);
        nastavVyberTypuHrace(hrac2TypComboBox, nastaveni.hrac2.typ);
        
        // nastaveni AI
        if (nastaveni.obtiznostAI == AI.ObtiznostAI.DUMMY) {
            aiDummyRadioButton.setSelected(true);
        } else if (nastaveni.obtiznostAI == AI.ObtiznostAI.NORMAL) {
            aiNormalRadioButton.setSelected(true);
        } else if (nastaveni.obtiznostAI == AI.ObtiznostAI.HARD) {
            aiHardRadioButton.setSelected(true);
        }
        
        // nastaveni zvuku
        zvukyZakazatJCheckBox.setSelected(nastaveni.zvukyZakazat);
        
        // Item 0 is a blank entry meaning no sound, so every real sound sits one position above
        // its row in the table; that is why a match stores i+1. Items are appended to what the box
        // already holds, and the constructor is the only caller, so the boxes start empty.
        zvukyVlozeniTahuJComboBox.addItem("");
        int selectedIndex = 0;
        // Column 0 of each row is compared with the stored value and column 1 is the text shown.
        // Example: if nastaveni.zvukTah equals zvukResources[2][0], selectedIndex becomes 3, the
        // fourth item. If no row matches, the blank item 0 stays selected. If several rows match,
        // the last one wins because the loop keeps overwriting selectedIndex.
        for (int i = 0; i < Zvuky.zvukResources.length; i++) {
            if (nastaveni.zvukTah.compareTo(Zvuky.zvukResources[i][0]) == 0) selectedIndex = i+1;
            zvukyVlozeniTahuJComboBox.addItem(Zvuky.zvukResources[i][1]);
        }
        zvukyVlozeniTahuJComboBox.setSelectedIndex(selectedIndex);
        
        // Same blank-first mapping as for the move sound, here checked against the win table.
        zvukyVyhraJComboBox.addItem("");
        selectedIndex = 0;
        for (int i = 0; i < Zvuky.zvukVyhraResources.length; i++) {
            if (nastaveni.zvukVyhra.compareTo(Zvuky.zvukVyhraResources[i][0]) == 0) selectedIndex = i+1;
            zvukyVyhraJComboBox.addItem(Zvuky.zvukVyhraResources[i][1]);
        }
        zvukyVyhraJComboBox.setSelectedIndex(selectedIndex);
        
        // Same mapping again, here checked against the loss table.
        zvukyProhraJComboBox.addItem("");
        selectedIndex = 0;
        for (int i = 0; i < Zvuky.zvukProhraResources.length; i++) {
            if (nastaveni.zvukProhra.compareTo(Zvuky.zvukProhraResources[i][0]) == 0) selectedIndex = i+1;
            zvukyProhraJComboBox.addItem(Zvuky.zvukProhraResources[i][1]);
        }
        zvukyProhraJComboBox.setSelectedIndex(selectedIndex);
    }
    
    /** 
     * Po stiknuti ulozit, vlozeni jednotlivych polozek dialogu do dat nastaveni. 
     */
    private void vlozHodnotyDoNastaveni() {
        // prvni hrac
        nastaveni.hrac1.jmeno = orizniHodnotuPole(hrac1TextField.getText(), Nastaveni.maxDelkaJmenaHrace);
        // Stores AI when the combo shows index 1 and CLOVEK otherwise. The name assigned just
        // before was already cut by orizniHodnotuPole to at most Nastaveni.maxDelkaJmenaHrace
        // characters.
        nastaveni.hrac1.typ = ziskejTypHrace(hrac1TypComboBox);
        
        // druhy hrac
        nastaveni.hrac2.jmeno = orizniHodnotuPole(hrac2TextField.getText(), Nastaveni.maxDelkaJmenaHrace);
        // Player 2 goes through the same trimming and index-to-type mapping as player 1.
        nastaveni.hrac2.typ = ziskejTypHrace(hrac2TypComboBox);
        
        // nastaveni AI
        if (aiDummyRadioButton.isSelected()) { 
            nastaveni.obtiznostAI = AI.ObtiznostAI.DUMMY;
        } else if (aiHardRadioButton.isSelected()) {
            nastaveni.obtiznostAI = AI.ObtiznostAI.HARD;
        } else {
            // Reached when neither Hloupá nor Těžká is selected. In the shared ButtonGroup that
            // normally means Normální, and NORMAL is also what gets stored if no button is
            // selected at all.
            nastaveni.obtiznostAI = AI.ObtiznostAI.NORMAL;
        }
        
        // nastaveni zvuku
        nastaveni.zvukyZakazat = zvukyZakazatJCheckBox.isSelected();
        // Reverses the load mapping: a combo index k greater than 0 stands for row k-1 of the
        // table. Example: index 3 stores zvukResources[2][0], while index 0, the blank item,
        // stores an empty string.
        int index = zvukyVlozeniTahuJComboBox.getSelectedIndex();
        if (index > 0) {
            nastaveni.zvukTah = Zvuky.zvukResources[index-1][0];
        } else {
            nastaveni.zvukTah = "";
        }
        // The win sound uses the same k-1 mapping against zvukVyhraResources.
        index = zvukyVyhraJComboBox.getSelectedIndex();
        if (index > 0) {
            nastaveni.zvukVyhra = Zvuky.zvukVyhraResources[index-1][0];
        } else {
            nastaveni.zvukVyhra = "";
        }
        // The loss sound uses the same k-1 mapping against zvukProhraResources.
        index = zvukyProhraJComboBox.getSelectedIndex();
        if (index > 0) {
            nastaveni.zvukProhra = Zvuky.zvukProhraResources[index-1][0];
        } else {
            nastaveni.zvukProhra = "";
        }
        
        // Called last, once every sound field in the shared nastaveni holds its new value.
        parent.zvukyModule.init();
    }
    
    
    /** 
     * Zkontroluj zda se u hracu zmenilo jmeno nebo typ hrace.
     * 
     * @return "true" pri zmene hracu
     */
    private boolean zmenaHracu() {
        // Compares the stored settings with the raw, untrimmed field text and the current combo
        // selection, and returns true at the first difference. Names are compared with compareTo,
        // so any difference in case, spacing or length counts as a change.
        if (nastaveni.hrac1.jmeno.compareTo(hrac1TextField.getText()) != 0) return true;
        if (nastaveni.hrac1.typ != ziskejTypHrace(hrac1TypComboBox)) return true;
        if (nastaveni.hrac2.jmeno.compareTo(hrac2TextField.getText()) != 0) return true;
        if (nastaveni.hrac2.typ != ziskejTypHrace(hrac2TypComboBox)) return true;
        return false;
    }
    
    /** 
     * Kontrola a oriznuti zadane delky retezce na pozadovanou maximalni delku. 
     * 
     * @param hodnota       hodnota retezce
     * @param maxRozmer     maximalni delka retezce
     * @return              retezec o zadane maximalni delce
     */
    private String orizniHodnotuPole(String hodnota, int maxRozmer) {
        // Strings at or under the limit come back unchanged, and longer ones keep their first
        // maxRozmer characters. Example: "ABCDEFGHIJ" with maxRozmer 7 becomes "ABCDEFG".
        if (hodnota.length() <= maxRozmer) {
            return hodnota;
        } else {
            return hodnota.substring(0, maxRozmer);
        }
    }
    
    /** 
     * Vrati typ hrace podle jeho nastaveni v dialogovem okne. 
     * 
     * @param typCombox       pole ze ktereho se cte typ hrace
     * @return                typ hrace: CLOVEK nebo AI
     */
    private Hrac.TypHrace ziskejTypHrace(JComboBox typCombox) {
        // Index 1 is the second model entry, Umělá inteligence. Index 0, and -1 when nothing is
        // selected, both map to CLOVEK. Reordering the model entries in initComponents would
        // change the meaning here and in nastavVyberTypuHrace together.
        if (typCombox.getSelectedIndex() == 1) {
            return Hrac.TypHrace.AI;
        } else {
            return Hrac.TypHrace.CLOVEK;
        }
    }
    
    /** 
     * Nastaveni vyberu typu hrace v zadanem poli v dalogovem okne. 
     * 
     * @param typCombox     pole do ktereho se typ vklada
     * @param typHrace      informace o typu hrace
     */
    private void nastavVyberTypuHrace(JComboBox typCombox, Hrac.TypHrace typHrace) {
        // Mirror of ziskejTypHrace: every type other than AI selects index 0.
        if (typHrace == Hrac.TypHrace.AI) {
            typCombox.setSelectedIndex(1);
        } else {
            typCombox.setSelectedIndex(0);
        }
    }
    
    
    /**
     * The combo box fields are declared with the raw JComboBox type, so the setModel calls below
     * are unchecked calls; the annotation silences those warnings.
     */
    @SuppressWarnings("unchecked")
     private void initComponents() {

        // Creates every control before any of them is configured or placed in a layout. All of
        // them are fields that the load, save and preview methods read later.
        aiUrovenButtonGroup = new ButtonGroup();
        nastaveniJTabbedPane = new JTabbedPane();
        nastaveniObecneJPanel = new JPanel();
        hrac1label = new JLabel();
        hrac1TextField = new JTextField();
        hrac2Label = new JLabel();
        hrac2TextField = new JTextField();
        hrac1TypLabel = new JLabel();
        hrac1TypComboBox = new JComboBox<>();
        hrac2TypLabel = new JLabel();
        hrac2TypComboBox = new JComboBox<>();
        nastaveniAIJPanel = new JPanel();
        aiUrovenLabel = new JLabel();
        aiDummyRadioButton = new JRadioButton();
        aiNormalRadioButton = new JRadioButton();
        aiHardRadioButton = new JRadioButton();
        aiDummyJLabel = new JLabel();
        aiNormalJLabel = new JLabel();
        aiHardJLabel = new JLabel();
        nastaveniZvukyJpanel = new JPanel();
        zvukyZakazatJCheckBox = new JCheckBox();
        zvukyVlozeniTahuLabel = new JLabel();
        zvukyVlozeniTahuJComboBox = new JComboBox<>();
        zvukyVyhraLabel = new JLabel();
        zvukyVyhraJComboBox = new JComboBox<>();
        zvukyProhraJComboBox = new JComboBox<>();
        zvukyProhraJLabel = new JLabel();
        zvukyVlozeniTahuPrehratJButton = new JButton();
        zvukyVyhraPrehratJButton = new JButton();
        zvukyProhraPrehratJButton = new JButton();
        ulozitButton = new JButton();
        stornoButton = new JButton();        

          // Closing through the window frame disposes the dialog, while Storno and Uložit only
          // hide it with setVisible(false).
          setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Nastavení");
        setResizable(false);

        hrac1label.setLabelFor(hrac1TextField);
        hrac1label.setText("Hráč 1:");

        hrac2Label.setLabelFor(hrac2TextField);
        hrac2Label.setText("Hráč 2:");

        hrac1TypLabel.setLabelFor(hrac1TypComboBox);
        hrac1TypLabel.setText("Typ:");

        // The entry order fixes what each index means: 0 is a human player and 1 is AI. Both
        // ziskejTypHrace and nastavVyberTypuHrace rely on this order.
        hrac1TypComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Člověk", "Umělá inteligence" }));

        hrac2TypLabel.setLabelFor(hrac2TypComboBox);
        hrac2TypLabel.setText("Typ:");

        // Must keep the same entry order as player 1's box, because both boxes are read by the
        // same helper methods.
        hrac2TypComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Člověk", "Umělá inteligence" }));

        // The General tab puts player 1's name and type rows first, then a 38-pixel gap, then
        // player 2's rows. The labels share one column and the inputs share another, and the name
        // fields may grow while the type boxes stay 163 pixels wide.
        GroupLayout nastaveniObecneJPanelLayout = new GroupLayout(nastaveniObecneJPanel);
        nastaveniObecneJPanel.setLayout(nastaveniObecneJPanelLayout);
        nastaveniObecneJPanelLayout.setHorizontalGroup(
            nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(nastaveniObecneJPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(nastaveniObecneJPanelLayout.createSequentialGroup()
                            .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(hrac1label)
                                .addComponent(hrac1TypLabel))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(hrac1TypComboBox, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addComponent(hrac1TextField, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)))
                        .addGroup(nastaveniObecneJPanelLayout.createSequentialGroup()
                            .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(hrac2Label)
                                .addComponent(hrac2TypLabel))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(hrac2TypComboBox, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addComponent(hrac2TextField, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE))))
                    .addContainerGap())
        );
        nastaveniObecneJPanelLayout.setVerticalGroup(
            nastaveniObecneJPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(nastaveniObecneJPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(hrac1label)
                        .addComponent(hrac1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(hrac1TypLabel)
                        .addComponent(hrac1TypComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(38, 38, 38)
                    .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(hrac2Label)
                        .addComponent(hrac2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(nastaveniObecneJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(hrac2TypLabel)
                        .addComponent(hrac2TypComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(70, Short.MAX_VALUE))
        );

        // Tabs appear in the order they are added: General, AI, Sounds.
        nastaveniJTabbedPane.addTab("Obecné", nastaveniObecneJPanel);

        aiUrovenLabel.setText("Obtížnost:");

        // Putting all three buttons in one group makes their selection exclusive, which the
        // if-else chain in vlozHodnotyDoNastaveni relies on.
        aiUrovenButtonGroup.add(aiDummyRadioButton);
        // Preselected here; nactiHodnotyZNastaveni replaces this choice when the stored difficulty
        // is NORMAL or HARD.
        aiDummyRadioButton.setSelected(true);
        aiDummyRadioButton.setLabel("Hloupá");

        aiUrovenButtonGroup.add(aiNormalRadioButton);
        aiNormalRadioButton.setText("Normální");

        aiUrovenButtonGroup.add(aiHardRadioButton);
        aiHardRadioButton.setText("Těžká");

        aiDummyJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        aiDummyJLabel.setText("Víceméně náhodné tahy");

        aiNormalJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        aiNormalJLabel.setText("Proti téhle si i zahrajete");

        aiHardJLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        aiHardJLabel.setText("Tohle je výzva");

        // The AI tab puts the radio buttons in one column and their descriptions in a second
        // column 18 pixels away. Each button shares a baseline row with its description.
        GroupLayout nastaveniAIJPanelLayout = new GroupLayout(nastaveniAIJPanel);
        nastaveniAIJPanel.setLayout(nastaveniAIJPanelLayout);
        nastaveniAIJPanelLayout.setHorizontalGroup(
            nastaveniAIJPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(nastaveniAIJPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(nastaveniAIJPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(aiUrovenLabel)
                        .addGroup(nastaveniAIJPanelLayout.createSequentialGroup()
                            .addGroup(nastaveniAIJPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(aiDummyRadioButton)
                                .addComponent(aiNormalRadioButton)
                                .addComponent(aiHardRadioButton))
                            .addGap(18, 18, 18)
                            .addGroup(nastaveniAIJPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(aiHardJLabel)
                                .addComponent(aiNormalJLabel)
                                .addComponent(aiDummyJLabel))))
                    .addContainerGap(121, Short.MAX_VALUE))
        );
        nastaveniAIJPanelLayout.setVerticalGroup(
            nastaveniAIJPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(nastaveniAIJPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(aiUrovenLabel)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(nastaveniAIJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(aiDummyRadioButton)
                        .addComponent(aiDummyJLabel))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(nastaveniAIJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(aiNormalRadioButton)
                        .addComponent(aiNormalJLabel))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(nastaveniAIJPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(aiHardRadioButton)
                        .addComponent(aiHardJLabel))
                    .addContainerGap(106, Short.MAX_VALUE))
        );

        nastaveniJTabbedPane.addTab("Umělá Inteligence", nastaveniAIJPanel);

        zvukyZakazatJCheckBox.setText("Zakázat všechny zvuky");

        zvukyVlozeniTahuLabel.setLabelFor(zvukyVlozeniTahuJComboBox);
        zvukyVlozeniTahuLabel.setText("Vložení tahu:");

        zvukyVyhraLabel.setLabelFor(zvukyVyhraJComboBox);
        zvukyVyhraLabel.setText("Výhra:");

        zvukyProhraJLabel.setLabelFor(zvukyProhraJComboBox);
        zvukyProhraJLabel.setText("Prohra:");

        zvukyVlozeniTahuPrehratJButton.setText("Přehrát");
        zvukyVlozeniTahuPrehratJButton.setMargin(new Insets(2, 5, 2, 5));
        // Each Přehrát button forwards to its own handler, which previews the sound chosen in the
        // combo box on the same row.
        zvukyVlozeniTahuPrehratJButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                zvukyVlozeniTahuPrehratJButtonActionPerformed(evt);
            }
        });

        zvukyVyhraPrehratJButton.setText("Přehrát");
        zvukyVyhraPrehratJButton.setMargin(new Insets(2, 5, 2, 5));
        zvukyVyhraPrehratJButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                zvukyVyhraPrehratJButtonActionPerformed(evt);
            }
        });

        zvukyProhraPrehratJButton.setText("Přehrát");
        zvukyProhraPrehratJButton.setMargin(new Insets(2, 5, 2, 5));
        zvukyProhraPrehratJButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                zvukyProhraPrehratJButtonActionPerformed(evt);
            }
        });

        // The Sounds tab puts the disable checkbox on top, then three rows of label, stretchable
        // combo box and play button. The buttons are aligned to the trailing edge.
        GroupLayout nastaveniZvukyJpanelLayout = new GroupLayout(nastaveniZvukyJpanel);
        nastaveniZvukyJpanel.setLayout(nastaveniZvukyJpanelLayout);
        nastaveniZvukyJpanelLayout.setHorizontalGroup(
            nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(nastaveniZvukyJpanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(zvukyZakazatJCheckBox)
                        .addGroup(nastaveniZvukyJpanelLayout.createSequentialGroup()
                            .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(zvukyVlozeniTahuLabel)
                                .addComponent(zvukyVyhraLabel)
                                .addComponent(zvukyProhraJLabel))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(zvukyProhraJComboBox, 0, 188, Short.MAX_VALUE)
                                .addComponent(zvukyVyhraJComboBox, 0, 188, Short.MAX_VALUE)
                                .addComponent(zvukyVlozeniTahuJComboBox, 0, 188, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(zvukyVlozeniTahuPrehratJButton)
                                .addComponent(zvukyVyhraPrehratJButton)
                                .addComponent(zvukyProhraPrehratJButton))))
                    .addContainerGap())
        );
        nastaveniZvukyJpanelLayout.setVerticalGroup(
            nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(nastaveniZvukyJpanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(zvukyZakazatJCheckBox)
                    .addGap(18, 18, 18)
                    .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(zvukyVlozeniTahuLabel)
                        .addComponent(zvukyVlozeniTahuJComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(zvukyVlozeniTahuPrehratJButton))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(zvukyVyhraJComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(zvukyVyhraLabel)
                        .addComponent(zvukyVyhraPrehratJButton))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(nastaveniZvukyJpanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(zvukyProhraJComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(zvukyProhraJLabel)
                        .addComponent(zvukyProhraPrehratJButton))
                    .addContainerGap(82, Short.MAX_VALUE))
        );

        nastaveniJTabbedPane.addTab("Zvuky", nastaveniZvukyJpanel);

        ulozitButton.setText("Uložit");
        // The save handler decides whether the user must confirm a new game before anything is
        // applied.
        ulozitButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                ulozitButtonActionPerformed(evt);
            }
        });

        stornoButton.setText("Storno");
        stornoButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                stornoButtonActionPerformed(evt);
            }
        });

        // The tabbed pane fills the content pane and stretches with it, while Uložit and Storno
        // sit below it, aligned to the trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(nastaveniJTabbedPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(ulozitButton)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(stornoButton)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(nastaveniJTabbedPane, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(stornoButton)
                        .addComponent(ulozitButton))
                    .addContainerGap())
        );

        nastaveniJTabbedPane.getAccessibleContext().setAccessibleName("nastaveniJTabbedPane");        
        // Sizes the window to the preferred sizes of the layout; since setResizable(false) was
        // called earlier, this size stays fixed.
        pack();
    }

    // Po Stisku tlacitka Storno, je zavreno dialogove okno beze zmeny hodnot.
    private void stornoButtonActionPerformed(ActionEvent evt) {                                             
        // Only hides the dialog. No values are copied into nastaveni, so the settings are
        // unchanged, although the controls keep the edited values while this dialog object exists.
        setVisible(false);
    }                                            

    // Po stiku ulozit jsou zmeny v nastaveni ulozeny a zapsany do souboru.
    // V pripade zmeny hracu je dotazano pokud nechci zacit novou hru.
    private void ulozitButtonActionPerformed(ActionEvent evt) {                                             
        // Only a change of player name or type triggers a confirmation; other changes such as
        // difficulty or sounds are applied without asking.
        if (zmenaHracu()) {
            Object[] options = {"Ano", "Ne"};
            // With custom options, the returned value is the index of the chosen button, 0 for Ano
            // and 1 for Ne, or JOptionPane.CLOSED_OPTION (-1) if the prompt is closed. Ne is
            // passed as the initial value.
            int n = JOptionPane.showOptionDialog(this,
                        "Změnu nastaveni nelze provádět v průběhu hry.\n\nChcete začít novou hru?",
                        "Chcete začít novou hru",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1]);
            // Only Ano applies anything: the values are copied in, saved, reloaded by the parent
            // and then a new game is started. Ne or closing the prompt leaves every setting
            // untouched, including the non-player ones.
            if (n == 0) {
                vlozHodnotyDoNastaveni();
                nastaveni.ulozit();
                parent.nactiDataZNastaveni();
                parent.novaHra();
            }
        } else {
            // Same copy, save and reload order but without a new game. The copy must come before
            // ulozit so that what is saved holds the new values.
            vlozHodnotyDoNastaveni();
            nastaveni.ulozit();
            parent.nactiDataZNastaveni();
        }
        
        // Hides the dialog on every path, including when the user declined the new game.
        setVisible(false);
    }                                            

    // Tlacitko pro prehrani zvuku po vlozeni tahu.
    private void zvukyVlozeniTahuPrehratJButtonActionPerformed(ActionEvent evt) {                                                               
        // Index 0 is the blank no-sound item, so nothing is played. Otherwise index k plays row
        // k-1 of the table, matching the save mapping. The preview uses the current, unsaved
        // selection and does not check the Zakázat checkbox.
        int index = zvukyVlozeniTahuJComboBox.getSelectedIndex();
        if (index != 0) {
            // The stream is loaded through the parent's sound module and handed to a new
            // ZvukyPrehravac created on each press.
            InputStream is = parent.zvukyModule.loadFromResource(Zvuky.zvukResources[index-1][0]);
            ZvukyPrehravac player = new ZvukyPrehravac();
            player.prehratZvuk(is);
        }
    }                                              

    // Probehne po stisku tlacitka prehrat u vyberu zvuku po vyhre
    private void zvukyVyhraPrehratJButtonActionPerformed(ActionEvent evt) {                                                         
        // Same k-1 mapping as the move-sound preview, here against the win table.
        int index = zvukyVyhraJComboBox.getSelectedIndex();
        if (index != 0) {
            InputStream is = parent.zvukyModule.loadFromResource(Zvuky.zvukVyhraResources[index-1][0]);
            ZvukyPrehravac player = new ZvukyPrehravac();
            player.prehratZvuk(is);
        }
    }      

    // tlacitko Pro prehrani zvuku u vyberu zvuku po prohre    
    private void zvukyProhraPrehratJButtonActionPerformed(ActionEvent evt) {                                                           
        // Same k-1 mapping again, here against the loss table.
        int index = zvukyProhraJComboBox.getSelectedIndex();
        if (index != 0) {
            InputStream is = parent.zvukyModule.loadFromResource(Zvuky.zvukProhraResources[index-1][0]);
            ZvukyPrehravac player = new ZvukyPrehravac();
            player.prehratZvuk(is);
        }
    }           
    

    /**
     * Makes the three difficulty buttons exclusive; it is filled in initComponents.
     */
    private ButtonGroup aiUrovenButtonGroup;
    private JPanel nastaveniAIJPanel;
    private JPanel nastaveniObecneJPanel;
    private JTabbedPane nastaveniJTabbedPane;
    private JPanel nastaveniZvukyJpanel;
    private JButton stornoButton;
    private JButton ulozitButton;
    private JTextField hrac2TextField;
    private JLabel hrac2Label;
    private JLabel hrac1label;
    private JTextField hrac1TextField;
    private JLabel hrac2TypLabel;
    /**
     * Raw-typed; index 0 means a human player and index 1 means AI.
     */
    private JComboBox hrac2TypComboBox;
    private JComboBox hrac1TypComboBox;
    private JLabel hrac1TypLabel;
    private JLabel aiUrovenLabel;
    private JRadioButton aiHardRadioButton;
    private JRadioButton aiNormalRadioButton;
    private JRadioButton aiDummyRadioButton;
    private JLabel aiHardJLabel;
    private JLabel aiNormalJLabel;
    private JLabel aiDummyJLabel;
    private JLabel zvukyVlozeniTahuLabel;
    /**
     * Holds a blank item at index 0, followed by the column-1 labels of Zvuky.zvukResources in
     * table order.
     */
    private JComboBox zvukyVlozeniTahuJComboBox;
    private JLabel zvukyVyhraLabel;
    /**
     * Blank item first, then the labels of Zvuky.zvukVyhraResources in table order.
     */
    private JComboBox zvukyVyhraJComboBox;
    /**
     * Blank item first, then the labels of Zvuky.zvukProhraResources in table order.
     */
    private JComboBox zvukyProhraJComboBox;
    private JLabel zvukyProhraJLabel;
    /**
     * Saved into nastaveni.zvukyZakazat only when the settings are applied; the preview buttons do
     * not read it.
     */
    private JCheckBox zvukyZakazatJCheckBox;
    private JButton zvukyVlozeniTahuPrehratJButton;
    private JButton zvukyVyhraPrehratJButton;
    private JButton zvukyProhraPrehratJButton;
}
