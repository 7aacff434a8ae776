package drataro;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Prehravac zvuku. Umi prehravat z InputStream nebo File objektu externiho nebo
 * interniho Jar souboru.
 */
public class ZvukyPrehravac {
    /**
     * This flag is static and shared by all players. Every new instance resets it to false.
     */
    protected static Boolean zobrazenaChyba = false;
    
    public ZvukyPrehravac() {
        zobrazenaChyba = false;
    }
    
    /**
     * Prehraj zvuk ze souboru.
     *
     * @param soundFile Zvukovy soubor.
     * @return TRUE - uspesne zahajeno prehravani, FALSE - error
     */
    public Boolean prehratZvuk(File soundFile) {
        // false only means the file could not be opened or is an unsupported format. Errors during
        // playback come later, from the thread.
        try {
            AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(soundFile);
            return prehratZvukInit(audioInputStream);
        } catch (UnsupportedAudioFileException ex) {
            Logger.getLogger(ZvukyPrehravac.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ZvukyPrehravac.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Prehraj zvuk z input stream. Pouzivat pro Resource ze souboru Jar.
     *
     * @param soundStream Stream se zvukem.
     * @return TRUE - uspesne zahajeno prehravani, FALSE - error
     */
    public Boolean prehratZvuk(InputStream soundStream) {        
        try {
            // AudioSystem potrebuje stream s podporou mark/reset
            InputStream internalIS = new BufferedInputStream(soundStream);
            
            // An unsupported format or read error while parsing the header returns false without
            // starting a thread.
            AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(internalIS);
            return prehratZvukInit(audioInputStream);
        } catch (UnsupportedAudioFileException ex) {
            Logger.getLogger(ZvukyPrehravac.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ZvukyPrehravac.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }
    
    private boolean prehratZvukInit(AudioInputStream audioInputStream) {
        // spust do noveho vlakna
        Thread vlakno = new PlayThread(audioInputStream);
        vlakno.start();
        return true;
    }

    /**
     * PlayThread trida pro prehrani zvuku ve vlastnim vlakne. Prvni konstruktor
     * nastavi audioFormat, audioInputStream a sourceDataLine, druhy jen
     * audioInputStream.
     */
    class PlayThread extends Thread {        
        AudioFormat audioFormat;
        AudioInputStream audioInputStream;
        SourceDataLine sourceDataLine;
        /**
         * Data is copied to the line in chunks of up to 10000 bytes.
         */
        byte tempBuffer[] = new byte[10000];    // buffer pro cteni ze streamu

        public PlayThread(AudioFormat audioFormat,
                AudioInputStream audioInputStream,
                SourceDataLine sourceDataLine) {
            this.audioFormat = audioFormat;
            this.audioInputStream = audioInputStream;
            this.sourceDataLine = sourceDataLine;
        }

        /**
         * audioFormat and sourceDataLine are filled in by run.
         */
        public PlayThread(AudioInputStream audioInputStream) {
            this.audioInputStream = audioInputStream;
        }
        
        /** Prehrani zvuku ve vlastnim vlakne. */
        @Override
        public void run() {
            try {
                // The line is opened in the stream's own format, so no conversion takes place.
                audioFormat = audioInputStream.getFormat();
                DataLine.Info dataLineInfo = new DataLine.Info(SourceDataLine.class,
                        audioFormat);
                sourceDataLine = (SourceDataLine) AudioSystem.getLine(dataLineInfo);
                sourceDataLine.open(audioFormat);
                sourceDataLine.start();

                int cnt;
                //Keep looping until the input read method returns -1 for empty stream.
                while ((cnt = audioInputStream.read(tempBuffer, 0, tempBuffer.length)) != -1) {
                    // read may return 0, and only positive counts are written.
                    if (cnt > 0) {
                        //Write data to the internal buffer of the data line
                        //where it will be delivered to the speaker.
                        // zde muze byt blokujici metoda
                        sourceDataLine.write(tempBuffer, 0, cnt);
                    }//end if
                }//end while
                //Block and wait for internal buffer of the data line to empty.
                sourceDataLine.drain();
                // stop and close come after drain. Closing earlier would cut off audio still in
                // the line's buffer.
                sourceDataLine.stop();
                sourceDataLine.close();
                // uvolni zdroje
                sourceDataLine = null;
            } catch (LineUnavailableException ex) {
                // A failure is printed to stderr and ends this thread only. The caller has already
                // received true.
                System.err.println("Nelze otevrit zvukovy vystup!\n" + ex);
            } catch (IOException ex) {
                System.err.println("Nelze cist ze streamu!\n" + ex);
            } finally {
                // uvolni zdroje i po chybe; zavreni audioInputStream zavre i stream pod nim
                if (sourceDataLine != null)
                    sourceDataLine.close();
                try {
                    audioInputStream.close();
                } catch (IOException ex) {
                    System.err.println(ex);
                }
            }
        }//end run
    }//end inner class play thread
}
