/*
 * Zastupce zvukove karty (stand-in) pro stroj bez zvukoveho vystupu.
 * Neni soucasti hry: jeden mixer, ktery vydava SourceDataLine pro format, jenz
 * pozaduje ZvukyPrehravac. Linka prijme vsechna zapsana data a pri zavreni
 * vypise na standardni chybovy vystup format a pocet prehranych bajtu.
 * Ostatni metody rozhrani nic nedelaji.
 */
package zvukovakarta;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class ZvukovaKarta extends MixerProvider {

    private static final Mixer.Info info = new Mixer.Info("ZvukovaKarta", "stubs", "Zastupce zvukove karty", "1.0") {};
    private static final Mixer mixer = new KartaMixer();

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[]{info};
    }

    @Override
    public Mixer getMixer(Mixer.Info mixerInfo) {
        if (info.equals(mixerInfo)) {
            return mixer;
        }
        throw new IllegalArgumentException("Neznamy mixer " + mixerInfo);
    }

    /** Zaklad obou linek: bez ovladacich prvku a posluchacu. */
    abstract static class ZakladLinky implements Line {

        @Override
        public void open() {
        }

        @Override
        public void close() {
        }

        /**
         * Always true, so the mixer reports itself open without open() being called; a real line
         * is closed until opened.
         */
        @Override
        public boolean isOpen() {
            return true;
        }

        @Override
        public Control[] getControls() {
            return new Control[0];
        }

        @Override
        public boolean isControlSupported(Control.Type typ) {
            return false;
        }

        @Override
        public Control getControl(Control.Type typ) {
            throw new IllegalArgumentException("Ovladani neni podporovano: " + typ);
        }

        @Override
        public void addLineListener(LineListener posluchac) {
        }

        @Override
        public void removeLineListener(LineListener posluchac) {
        }
    }

    static class KartaMixer extends ZakladLinky implements Mixer {

        @Override
        public Mixer.Info getMixerInfo() {
            return info;
        }

        @Override
        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        @Override
        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[]{new Line.Info(SourceDataLine.class)};
        }

        @Override
        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        @Override
        public Line.Info[] getSourceLineInfo(Line.Info lineInfo) {
            return isLineSupported(lineInfo) ? getSourceLineInfo() : new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo(Line.Info lineInfo) {
            return new Line.Info[0];
        }

        @Override
        public boolean isLineSupported(Line.Info lineInfo) {
            return lineInfo.getLineClass() == SourceDataLine.class;
        }

        @Override
        public Line getLine(Line.Info lineInfo) {
            if (!isLineSupported(lineInfo)) {
                throw new IllegalArgumentException("Linka neni podporovana: " + lineInfo);
            }
            return new KartaLinka();
        }

        @Override
        public int getMaxLines(Line.Info lineInfo) {
            return isLineSupported(lineInfo) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        /**
         * Stays empty even after getLine has handed out lines, whereas a real mixer lists its open
         * source lines here.
         */
        @Override
        public Line[] getSourceLines() {
            return new Line[0];
        }

        @Override
        public Line[] getTargetLines() {
            return new Line[0];
        }

        @Override
        public void synchronize(Line[] linky, boolean synchronizace) {
            throw new IllegalArgumentException("Synchronizace neni podporovana");
        }

        @Override
        public void unsynchronize(Line[] linky) {
        }

        @Override
        public boolean isSynchronizationSupported(Line[] linky, boolean synchronizace) {
            return false;
        }
    }

    /** Linka, ktera prijme data ve formatu, v nemz byla otevrena. */
    static class KartaLinka extends ZakladLinky implements SourceDataLine {

        private AudioFormat format;
        private boolean otevrena = false;
        private boolean bezi = false;
        private long prehrano = 0;

        @Override
        public Line.Info getLineInfo() {
            return new DataLine.Info(SourceDataLine.class, format);
        }

        @Override
        public void open(AudioFormat format, int velikostBufferu) {
            open(format);
        }

        @Override
        public void open(AudioFormat format) {
            this.format = format;
            otevrena = true;
            prehrano = 0;
        }

        @Override
        public int write(byte[] data, int od, int delka) {
            prehrano += delka;
            return delka;
        }

        @Override
        public void start() {
            bezi = true;
        }

        @Override
        public void stop() {
            bezi = false;
        }

        /**
         * Returns at once; a real line blocks here until its queued data has played.
         */
        @Override
        public void drain() {
        }

        @Override
        public void close() {
            if (otevrena) {
                otevrena = false;
                bezi = false;
                System.err.println("ZvukovaKarta: prehrano " + prehrano + " B, " + format);
            }
        }

        @Override
        public boolean isOpen() {
            return otevrena;
        }

        @Override
        public void flush() {
        }

        @Override
        public boolean isRunning() {
            return bezi;
        }

        @Override
        public boolean isActive() {
            return bezi;
        }

        @Override
        public AudioFormat getFormat() {
            return format;
        }

        @Override
        public int getBufferSize() {
            return AudioSystem.NOT_SPECIFIED;
        }

        @Override
        public int available() {
            return 0;
        }

        /**
         * Stays 0 however much is written, while a real line advances its position as frames play.
         */
        @Override
        public int getFramePosition() {
            return 0;
        }

        @Override
        public long getLongFramePosition() {
            return 0;
        }

        @Override
        public long getMicrosecondPosition() {
            return 0;
        }

        @Override
        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
