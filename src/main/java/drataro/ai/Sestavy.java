/*
 * Builds, once per instance, the string patterns that OhodnoceniTahu searches for in board lines.
 * Each template uses 'A' for the side's own stone, 'B' for the opponent and ' ' for an empty cell.
 * generovatSestavy turns every template into an X form (A to X, B to O) and an O form (B to X, A
 * to O) and appends them to public lists grouped by category: fives, fours, dangerous fours,
 * dangerous threes, threes and twos.
 */
package drataro.ai;

import java.util.ArrayList;

class Sestavy {
    /**
     * Gives 'XXXXX' and 'OOOOO'; with no ' ' or 'B' it also matches inside longer runs.
     */
    char[] sestavaPetice = new char[]{'A', 'A', 'A', 'A', 'A'};

    /**
     * Fours with one gap, five cells long; they are never added alone but always wrapped with end
     * cells from kombinace.
     */
    char[][] sestavaCtvericeFragmenty = new char[][]{
            {'A', 'A', 'A', ' ', 'A'},
            {'A', 'A', ' ', 'A', 'A'},
            {'A', ' ', 'A', 'A', 'A'},
    };

    /**
     * Unbroken fours with an opponent at one or both ends, added as they are, so a four touching
     * the grid edge matches through the opponent padding OhodnoceniTahu adds.
     */
    char[][] sestavaCtvericeCelaFragmenty = new char[][]{
            {' ', ' ', 'A', 'A', 'A', 'A', 'B'},
            {'B', ' ', 'A', 'A', 'A', 'A', 'B'},
            {'B', 'A', 'A', 'A', 'A', ' ', 'B'},
            {'B', 'A', 'A', 'A', 'A', ' ', ' '},
    };

    /**
     * Fours with empty cells at both ends; the first row is 6 cells and the others 7, and a
     * trailing comma in an array initializer adds no element.
     */
    char [][] sestavaCtvericeNebezpecnaFragmenty = new char[][]{
            {' ', 'A', 'A', 'A', 'A', ' ',},
            {' ', 'A', 'A', 'A', ' ', 'A', ' '},
            {' ', 'A', 'A', ' ', 'A', 'A', ' '},
            {' ', 'A', ' ', 'A', 'A', 'A', ' '},
    };

    /**
     * Nine threes with room on both sides; rows with 'B' at one end still leave a space between
     * that blocker and the stones.
     */
    char [][] sestavaTrojiceNebezpecnaFragmenty = new char[][]{
            {' ', ' ', 'A', ' ', 'A', 'A', ' ', ' ',},
            {'B', ' ', 'A', ' ', 'A', 'A', ' ', ' '},
            {' ', ' ', 'A', ' ', 'A', 'A', ' ', 'B'},
            {' ', ' ', 'A', 'A', ' ', 'A', ' ', ' '},
            {'B', ' ', 'A', 'A', ' ', 'A', ' ', ' '},
            {' ', ' ', 'A', 'A', ' ', 'A', ' ', 'B'},
            {' ', ' ', 'A', 'A', 'A', ' ', 'B'},
            {' ', ' ', 'A', 'A', 'A', ' ', ' '},
            {'B', ' ', 'A', 'A', 'A', ' ', ' '},
    };

    /**
     * Unbroken threes blocked by an opponent on one side with two empty cells on the other, giving
     * '  XXXO' and 'OXXX  ' for X.
     */
    char[][] sestavaTrojice = new char[][]{
            {' ', ' ', 'A', 'A', 'A', 'B'},
            {'B', 'A', 'A', 'A', ' ', ' '},
    };

    /**
     * Twos with an empty cell on at least one side; 'BAAB' is not listed, so a two shut in on both
     * sides scores nothing.
     */
    char[][] sestavaDvojice = new char[][]{
            {' ', 'A', 'A', 'B'},
            {' ', 'A', 'A', ' '},
            {'B', 'A', 'A', ' '},
    };

    /**
     * Vystupem jsou hraci pozice - kolecko a krizek
     */
    public ArrayList<String> sestavaKrizPetice = new ArrayList<>();
    /**
     * Each X list and its O partner get the same templates in the same order, so both sides are
     * scored by identical rules.
     */
    public ArrayList<String> sestavaKolPetice = new ArrayList<>();
    public ArrayList<String> sestavaKrizCtverice = new ArrayList<>();
    public ArrayList<String> sestavaKolCtverice = new ArrayList<>();
    public ArrayList<String> sestavaKrizCtvericeNebezpecna = new ArrayList<>();
    public ArrayList<String> sestavaKolCtvericeNebezpecna = new ArrayList<>();
    public ArrayList<String> sestavaKrizTrojiceNebezpecna = new ArrayList<>();
    public ArrayList<String> sestavaKolTrojiceNebezpecna = new ArrayList<>();
    public ArrayList<String> sestavaKrizTrojice = new ArrayList<>();
    public ArrayList<String> sestavaKolTrojice = new ArrayList<>();
    public ArrayList<String> sestavaKrizDvojice = new ArrayList<>();
    public ArrayList<String> sestavaKolDvojice = new ArrayList<>();

    /**
     * The lists start empty and OhodnoceniTahu reads them directly, so they are filled here; each
     * call of generovatSestavy appends, so it runs only once.
     */
    public Sestavy() {
        generovatSestavy();
    }

    private void generovatSestavy() {
        // replaceAll takes a regex, but 'A' and 'B' are plain letters, so every occurrence is
        // replaced literally.
        this.sestavaKrizPetice.add(new String(this.sestavaPetice).replaceAll("A", Character.toString('X')));
        this.sestavaKolPetice.add(new String(this.sestavaPetice).replaceAll("A", Character.toString('O')));

        String sestavaKriz;
        String sestavaKol;
        // generuj sestavy ctverice
        for (int i=0; i<this.sestavaCtvericeFragmenty.length; i++) {
            // Neither replacement produces an A or a B, so the two calls give the same result in
            // either order.
            sestavaKriz = new String(this.sestavaCtvericeFragmenty[i])
                    .replaceAll("A", Character.toString('X'))
                    .replaceAll("B", Character.toString('O'));
            sestavaKol = new String(this.sestavaCtvericeFragmenty[i])
                    .replaceAll("B", Character.toString('X'))
                    .replaceAll("A", Character.toString('O'));
            // End cells for the gap fours; at least one end is an opponent stone, since ' ' on
            // both sides is not a row. For 'AAA A' and {'B', ' '} the X pattern is 'OXXX X ';
            // three fragments times three rows give 9 patterns per side.
            char[][] kombinace = new char[][]{
                    {'B', ' '},
                    {'B', 'B'},
                    {' ', 'B'},
            };
            for (int j=0; j<kombinace.length; j++) {
                // replace turns B into the opponent's symbol and leaves ' ' unchanged.
                String krizek_start = Character.toString(kombinace[j][0]).replace('B', 'O');
                String krizek_end = Character.toString(kombinace[j][1]).replace('B', 'O');
                String kolecko_start = Character.toString(kombinace[j][0]).replace('B', 'X');
                String kolecko_end = Character.toString(kombinace[j][1]).replace('B', 'X');

                this.sestavaKrizCtverice.add(krizek_start.concat(sestavaKriz).concat(krizek_end));
                this.sestavaKolCtverice.add(kolecko_start.concat(sestavaKol).concat(kolecko_end));

            }
        }

        // The four full fours are added after the nine wrapped ones, so each four list ends with
        // 13 patterns.
        for (int i=0; i<this.sestavaCtvericeCelaFragmenty.length; i++) {
            sestavaKriz = new String(this.sestavaCtvericeCelaFragmenty[i])
                    .replaceAll("A", Character.toString('X'))
                    .replaceAll("B", Character.toString('O'));
            this.sestavaKrizCtverice.add(sestavaKriz);
            sestavaKol = new String(this.sestavaCtvericeCelaFragmenty[i])
                    .replaceAll("B", Character.toString('X'))
                    .replaceAll("A", Character.toString('O'));
            this.sestavaKolCtverice.add(sestavaKol);
        }



        // generuj sestavy ctverice nebezpecne
        for (int i=0; i<this.sestavaCtvericeNebezpecnaFragmenty.length; i++) {
            // From here on each template becomes exactly one pattern per side, with no added end
            // cells.
            sestavaKriz = new String(this.sestavaCtvericeNebezpecnaFragmenty[i])
                    .replaceAll("A", Character.toString('X'))
                    .replaceAll("B", Character.toString('O'));
            this.sestavaKrizCtvericeNebezpecna.add(sestavaKriz);

            sestavaKol = new String(this.sestavaCtvericeNebezpecnaFragmenty[i])
                    .replaceAll("B", Character.toString('X'))
                    .replaceAll("A", Character.toString('O'));
            this.sestavaKolCtvericeNebezpecna.add(sestavaKol);
        }

        // generuj sestavy trojice nebezpecne
        for (int i=0; i<this.sestavaTrojiceNebezpecnaFragmenty.length; i++) {
            sestavaKriz = new String(this.sestavaTrojiceNebezpecnaFragmenty[i])
                    .replaceAll("A", Character.toString('X'))
                    .replaceAll("B", Character.toString('O'));
            this.sestavaKrizTrojiceNebezpecna.add(sestavaKriz);

            sestavaKol = new String(this.sestavaTrojiceNebezpecnaFragmenty[i])
                    .replaceAll("B", Character.toString('X'))
                    .replaceAll("A", Character.toString('O'));
            this.sestavaKolTrojiceNebezpecna.add(sestavaKol);
        }

        // generuj sestavy trojici
        for (int i=0; i<this.sestavaTrojice.length; i++) {
            sestavaKriz = new String(this.sestavaTrojice[i])
                    .replaceAll("A", Character.toString('X'))
                    .replaceAll("B", Character.toString('O'));
            this.sestavaKrizTrojice.add(sestavaKriz);

            sestavaKol = new String(this.sestavaTrojice[i])
                    .replaceAll("B", Character.toString('X'))
                    .replaceAll("A", Character.toString('O'));
            this.sestavaKolTrojice.add(sestavaKol);
        }

        // generuj sestavy dvojice
        for (int i=0; i<this.sestavaDvojice.length; i++) {
            // X gets ' XXO', ' XX ' and 'OXX '; O gets ' OOX', ' OO ' and 'XOO '.
            sestavaKriz = new String(this.sestavaDvojice[i])
                    .replaceAll("A", Character.toString('X'))
                    .replaceAll("B", Character.toString('O'));
            this.sestavaKrizDvojice.add(sestavaKriz);

            sestavaKol = new String(this.sestavaDvojice[i])
                    .replaceAll("B", Character.toString('X'))
                    .replaceAll("A", Character.toString('O'));
            this.sestavaKolDvojice.add(sestavaKol);
        }
    }
}
