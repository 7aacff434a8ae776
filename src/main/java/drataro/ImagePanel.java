package drataro;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Panel s obrázkem vykresleným uprostřed.
 * 
 */
public class ImagePanel extends JPanel{

    /**
     * Obrázek
     */
    private BufferedImage image;

    /**
     * Konstruktor, přijímá popisovač souboru (odkaz na obrázek).
     * Obrázek je načten do zásobníku.
     * @param filename Popisovač obrázku.
     */
    public ImagePanel(File filename) {
        try {
            // A format with no registered reader also leaves image null.
            image = ImageIO.read(filename);
        } catch (IOException ex) {
            // On failure image stays null, and paintComponent then draws nothing.
            System.err.println(ex);
        }
    }

    /**
     * Konstruktor, přijímá url (odkaz na obrázek).
     * Obrázek je načten do zásobníku.
     * @param url Url obrázku.
     */
    public ImagePanel(URL url) {
        try {
            image = ImageIO.read(url);
        } catch (IOException ex) {
            System.err.println(ex);
        }
    }

    /**
     * Vykreslení obrázku, vždy uprostřed panelu v němž je vykreslen.
     * @param g
     */
    @Override
    public void paintComponent(Graphics g) {

        // Obrázek se nepodařilo načíst
        if (image == null) {
            return;
        }

        // Zjistí velikost okna
        int sirka = getWidth();
        int vyska = getHeight();
        int offset_x = 0;
        int offset_y = 0;

        // Výpočet offsetu => střed okna
        if (sirka > image.getWidth()) {
            // Centres only along an axis where the panel is larger. Otherwise the offset stays 0
            // and the image is clipped at the right or bottom. For example, a panel 100 wide and
            // an image 32 wide give an offset of (100-32)/2 = 34.
            offset_x = (sirka-image.getWidth())/2;
        }
        if (vyska > image.getHeight()) {
            offset_y = (vyska-image.getHeight())/2;
        }

        // Nakreslí obrázek
        g.drawImage(image,offset_x,offset_y , null);
    }
}
