/*
 * Keeps the application settings: two players, the move overview and status bar flags, the AI
 * difficulty and three sound choices with a flag to turn sounds off. The constructor either reads
 * them from an XML file or, when the file is absent, writes the current defaults to it straight
 * away. Reading fills the fields element by element and then checks the sound names against the
 * tables in Zvuky. ulozit() turns every field back into one child element of a <nastaveni> root
 * and replaces the file, so reading and writing must use the same tag and attribute names.
 */
package drataro;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import drataro.ai.AI;

/**
 * Načtení a uložení konfigurace aplikace.
 * Načtení ze souboru a tvorba XML.
 * 
 */
public class Nastaveni {
    static String verzeAplikace = "0.3b";
    static int maxDelkaJmenaHrace = 25;

    /**
     * A relative name, so java.io.File resolves it against the process working directory, not
     * against the application's location.
     */
    static String nastaveniSoubor = "piskvorkyNastaveni.xml";

    public boolean prehledTahu = false;
    public boolean stavovyRadek = true;
    Hrac hrac1;
    Hrac hrac2;
    public AI.ObtiznostAI obtiznostAI;

    public boolean zvukyZakazat = false;
    /**
     * Each sound defaults to the first-column value of the first row of its table in Zvuky, the
     * same column that kontrolaNastaveniZvuku() checks against.
     */
    public String zvukTah = Zvuky.zvukResources[0][0];
    public String zvukVyhra = Zvuky.zvukVyhraResources[0][0];
    public String zvukProhra = Zvuky.zvukProhraResources[0][0];

    /**
     * Konstruktor. Načte nastavení ze souboru.
     */
    public Nastaveni() {

        File soubor = new File(nastaveniSoubor);

        // Both players must exist before nacist() or ulozit(), because both methods write or read
        // their fields directly; they start with an empty name and type CLOVEK.
        hrac1 = new Hrac();
        hrac2 = new Hrac();

        // Pokud soubor existuje, načte konfiguraci
        if (soubor.exists()) {
            nacist (soubor);
        }
        // pokud soubor neexistuje, je vytvořen s defaultním nastavením
        else {
            // obtiznostAI has not been assigned at this point, so the new file records whatever
            // AI.vlozUroven returns for an unset difficulty.
            ulozit ();
        }
    }

    /**
     * Načte konfiguraci ze souboru
     * @param soubor
     */
    private void nacist (File soubor) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Zákaz DOCTYPE (ochrana před externími entitami)
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The DOCTYPE feature set on the factory makes parse throw on any document that
            // declares a DOCTYPE, and that exception lands in the catch below.
            Document doc = db.parse(soubor);
            doc.getDocumentElement().normalize();

            /* zpracování tagu <hrac> - jméno + typ hráče*/
            NodeList nodeLst = doc.getElementsByTagName("hrac1");
            // item(0) is null when the tag is missing, and getAttribute on it then throws; fields
            // assigned before that point keep the values read from the file, and the later ones
            // keep their defaults.
            Element element = (Element) nodeLst.item(0);
            hrac1.jmeno = element.getAttribute("jmeno");
            // Only the exact text "ai" gives AI; any other value, including a missing attribute,
            // which getAttribute returns as "", gives CLOVEK.
            hrac1.typ = hrac1.ziskejTyp(element.getAttribute("typ"));

            nodeLst = doc.getElementsByTagName("hrac2");
            element = (Element) nodeLst.item(0);
            hrac2.jmeno = element.getAttribute("jmeno");
            hrac2.typ = hrac2.ziskejTyp(element.getAttribute("typ"));

            /* zpracování tagu <prehledTahu> */
            nodeLst = doc.getElementsByTagName("prehledTahu");
            element = (Element) nodeLst.item(0);
            // Only the exact, case-sensitive text "true" turns the flag on, so "TRUE" or a missing
            // attribute reads as false.
            prehledTahu = (element.getAttribute("value").compareTo("true") == 0 ? true : false);

            /* zpracování tagu <stavovyRadek> */
            nodeLst = doc.getElementsByTagName("stavovyRadek");
            element = (Element) nodeLst.item(0);
            stavovyRadek = (element.getAttribute("value").compareTo("true") == 0 ? true : false);

            /* zpracování tagu <umelaInteligence> */
            nodeLst = doc.getElementsByTagName("umelaInteligence");
            element = (Element) nodeLst.item(0);
            obtiznostAI = AI.parsujUroven(element.getAttribute("value"));

            /* zpracování tagu <zvukyZakazat> */
            nodeLst = doc.getElementsByTagName("zvukyZakazat");
            element = (Element) nodeLst.item(0);
            zvukyZakazat = (element.getAttribute("value").compareTo("true") == 0 ? true : false);

            /* zpracování tagu <zvukTah> */
            nodeLst = doc.getElementsByTagName("zvukTah");
            element = (Element) nodeLst.item(0);
            zvukTah = element.getAttribute("value");

            /* zpracování tagu <zvukVyhra> */
            nodeLst = doc.getElementsByTagName("zvukVyhra");
            element = (Element) nodeLst.item(0);
            zvukVyhra = element.getAttribute("value");

            /* zpracování tagu <zvukProhra> */
            nodeLst = doc.getElementsByTagName("zvukProhra");
            element = (Element) nodeLst.item(0);
            zvukProhra = element.getAttribute("value");

        } catch (Exception e) {
            System.err.println("Chyba v konfiguracnim souboru");
            // On any parse or lookup failure the file is rewritten from the current field values,
            // so a damaged file is replaced with a readable one instead of being kept.
            ulozit();
        }

        // This runs after both the successful path and the error path, so the fields are checked
        // even after the rewrite; the file itself is only cleaned up by the next ulozit().
        kontrolaNastaveniZvuku();
    }

    /**
     * Kontroluje platnost nastavení zvuků, neznámý zvuk je nahrazen
     * prázdným řetězcem.
     */
    private void kontrolaNastaveniZvuku() {
        // An empty name is skipped and stays empty. A non-empty one must equal a first-column
        // entry of the table; for example, a value that appears in no row leaves nalezeno false,
        // and zvukTah becomes "".
        if (!zvukTah.isEmpty()) {
            Boolean nalezeno = false;
            for (int i=0;i<Zvuky.zvukResources.length;i++) {
                if (zvukTah.compareTo(Zvuky.zvukResources[i][0])==0) {
                    nalezeno = true;
                    break;
                }
            }
            if (!nalezeno) {
                zvukTah = "";
            }
        }

        // Same check as above, against the win sound table.
        if (!zvukVyhra.isEmpty()) {
            Boolean nalezeno = false;
            for (int i=0;i<Zvuky.zvukVyhraResources.length;i++) {
                if (zvukVyhra.compareTo(Zvuky.zvukVyhraResources[i][0])==0) {
                    nalezeno = true;
                    break;
                }
            }
            if (!nalezeno) {
                zvukVyhra = "";
            }
        }

        // Same check as above, against the loss sound table.
        if (!zvukProhra.isEmpty()) {
            Boolean nalezeno = false;
            for (int i=0;i<Zvuky.zvukProhraResources.length;i++) {
                if (zvukProhra.compareTo(Zvuky.zvukProhraResources[i][0])==0) {
                    nalezeno = true;
                    break;
                }
            }
            if (!nalezeno) {
                zvukProhra = "";
            }
        }
    }

    /**
     * Uloží nastavení do souboru.
     * Uložení realizováno pomocí XML formátu.
     */
    public void ulozit() {
        try {
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            // Kořenový node <nastaveni>
            Element root = doc.createElement("nastaveni");
            // The root element and its eight children are what nacist() looks up by tag name;
            // renaming one here without changing it there makes the next load fail and fall back
            // to a rewrite.
            doc.appendChild(root);

            Element child;

            /* 1. hráč */
            child = doc.createElement("hrac1");
            child.setAttribute("jmeno", hrac1.jmeno);
            child.setAttribute("typ", hrac1.prevedTyp(hrac1.typ));
            root.appendChild(child);

            /* 2. hráč */
            child = doc.createElement("hrac2");
            child.setAttribute("jmeno", hrac2.jmeno);
            child.setAttribute("typ", hrac2.prevedTyp(hrac2.typ));
            root.appendChild(child);

            /* Průběh hry v mini tabulce */
            child = doc.createElement("prehledTahu");
            // Booleans are stored as the lowercase text "true" or "false", the only form that
            // nacist() reads back as true.
            String value = prehledTahu?"true":"false";
            child.setAttribute("value", value);
            root.appendChild(child);

            /* Stavový řádek */
            child = doc.createElement("stavovyRadek");
            value = stavovyRadek?"true":"false";
            child.setAttribute("value", value);
            root.appendChild(child);

            /* Umělá inteligence */
            child = doc.createElement("umelaInteligence");
            child.setAttribute("value", AI.vlozUroven(obtiznostAI));
            root.appendChild(child);

            /* Zákaz zvuků */
            child = doc.createElement("zvukyZakazat");
            value = zvukyZakazat?"true":"false";
            child.setAttribute("value", value);
            root.appendChild(child);

            /* Tah */
            child = doc.createElement("zvukTah");
            child.setAttribute("value", zvukTah);
            root.appendChild(child);

            /* Vítězství */
            child = doc.createElement("zvukVyhra");
            child.setAttribute("value", zvukVyhra);
            root.appendChild(child);

            /* Prohra */
            child = doc.createElement("zvukProhra");
            child.setAttribute("value", zvukProhra);
            root.appendChild(child);

            TransformerFactory transfac = TransformerFactory.newInstance();
            Transformer trans = transfac.newTransformer();
            // With the XML declaration omitted, the file states no encoding, so readers fall back
            // to the XML default of UTF-8, which matches the writer below.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            trans.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            trans.transform(source, result);
            // The whole document is serialised into memory first, so a transformation error ends
            // in the outer catch before the file is opened.
            String xmlString = sw.toString();

            // Zapíše konfiguraci do souboru
            // Replaces the whole file in UTF-8, which the parser assumes without a declaration.
            // The writer is closed even when the write fails.
            try (BufferedWriter out = new BufferedWriter(new FileWriter(Nastaveni.nastaveniSoubor, StandardCharsets.UTF_8))) {
                out.write(xmlString);
            } catch (IOException e) {
                System.err.println("Nepodařilo se zapsat soubor s nastavením!");
            }
        } catch (Exception e) {
            // DOM and transformer failures are only printed, on standard output rather than
            // standard error, and the old file stays in place.
            System.out.println(e);
        }
    }

}
