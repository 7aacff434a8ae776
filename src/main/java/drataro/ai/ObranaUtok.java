/*
 * Picks a move by one-ply lookahead. It scores the current board with OhodnoceniTahu and decides
 * from the threat counts whether to attack or defend. It then tries every candidate cell on a
 * fresh copy of the board and keeps the one that best serves that aim. The bot's stone is the
 * opposite type of the last move, and KOLECKO when there is none. With an empty candidate set,
 * both strategies return null.
 */
package drataro.ai;

import java.util.HashSet;

import drataro.Piskvorka;
import drataro.Piskvorka.TypPiskvorky;
import drataro.ai.OhodnoceniTahu.HodnotaTahu;

class ObranaUtok {
	private MozneTahy mozneTahy;
	private OhodnoceniTahu ohodnoceniTahu;
	private TypPiskvorky vychoziTyp;
	
	private enum TypTahu {
		OBRANA,
		UTOK
	};
	
	public ObranaUtok() {
		mozneTahy = new MozneTahy(null);
		ohodnoceniTahu = new OhodnoceniTahu(new Sestavy());
		vychoziTyp = TypPiskvorky.KOLECKO;
	}
	
	public Piskvorka najdiTah(HashSet<Souradnice> s, char[][] pole, Piskvorka posledni) {
		// vychoziTyp is the side that just moved, i.e. the opponent. stavSouper and stavHrac below
		// are that side's summed score and the bot's.
		if (posledni != null)
			vychoziTyp = posledni.typ;
		else
			vychoziTyp = TypPiskvorky.KRIZEK;
		
		HodnotaTahu stavHry = ohodnoceniTahu.ohodnotPole(pole, posledni);
		int stavSouper, stavHrac;
		
		if (vychoziTyp == TypPiskvorky.KOLECKO) {
			stavSouper = stavHry.sumKol();
			stavHrac = stavHry.sumKriz();
		}
		else {
			stavSouper = stavHry.sumKriz();
			stavHrac = stavHry.sumKol();
		}
		
		TypTahu typTahu = zjistiTypTahu(stavHry, vychoziTyp);
		
		if (typTahu == TypTahu.UTOK) {
			System.out.println("utok");
			return utok(s, pole, vychoziTyp, stavHrac);
		}
		else {
			System.out.println("obrana");
			return obrana(s, pole, vychoziTyp, stavSouper, stavHrac);
		}
	}
	
	private Piskvorka utok(HashSet<Souradnice> souradnice, char[][] pole, TypPiskvorky posledniTahTyp, int stavHrac) {
		TypPiskvorky novyTahTyp;
		
		if (posledniTahTyp == TypPiskvorky.KOLECKO)
			novyTahTyp = TypPiskvorky.KRIZEK;
		else
			novyTahTyp = TypPiskvorky.KOLECKO;
		
		Piskvorka novyTahPiskvorka = null;
		
		// Keeps the cell whose own sum beats the best so far, starting from the score before the
		// move. If the first cell examined beats nothing, it is held as a fallback until a better
		// one appears.
		for (Souradnice s : souradnice) {
			char[][] novepole = deepCopy(pole);
			Piskvorka p = new Piskvorka(s.x, s.y, novyTahTyp);
			novepole = nastavPoziciPole(novepole, p);
			

			HodnotaTahu stavHry = ohodnoceniTahu.ohodnotPole(novepole, p);
			if (posledniTahTyp == TypPiskvorky.KOLECKO) {
				if (stavHry.sumKriz() > stavHrac) {
					novyTahPiskvorka = p;
					stavHrac = stavHry.sumKriz();
				}
			}
			else {
				if (stavHry.sumKol() > stavHrac) {
					novyTahPiskvorka = p;
					stavHrac = stavHry.sumKol();
				}
			}
			
			if (novyTahPiskvorka == null)
				novyTahPiskvorka = p;
		}
		
		return novyTahPiskvorka;
	}
	
	private Piskvorka obrana(HashSet<Souradnice> souradnice, char[][] pole, TypPiskvorky posledniTahTyp, int stavSouper, int stavHrac) {
		TypPiskvorky novyTahTyp;
		
		if (posledniTahTyp == TypPiskvorky.KOLECKO)
			novyTahTyp = TypPiskvorky.KRIZEK;
		else
			novyTahTyp = TypPiskvorky.KOLECKO;
		
		Piskvorka novyTahPiskvorka = null;
		
		// Minimises the opponent's sum after the bot's stone. A cell with an equal opponent sum
		// replaces the choice only if the bot's sum exceeds stavHrac as passed in, which this loop
		// never raises.
		for (Souradnice s : souradnice) {
			// Each candidate gets its own board copy, so the caller's board, the AI's live grid,
			// is never written here.
			char[][] novepole = deepCopy(pole);
			Piskvorka p = new Piskvorka(s.x, s.y, novyTahTyp);
			novepole = nastavPoziciPole(novepole, p);
			

			HodnotaTahu stavHry = ohodnoceniTahu.ohodnotPole(novepole, p);
			if (posledniTahTyp == TypPiskvorky.KOLECKO) {
				if (stavHry.sumKol() < stavSouper) {
					novyTahPiskvorka = p;
					stavSouper = stavHry.sumKol();
				}
				else if (stavHry.sumKol() == stavSouper && stavHry.sumKriz() > stavHrac) {
					novyTahPiskvorka = p;
					stavSouper = stavHry.sumKol();
				}
			}
			else {
				if (stavHry.sumKriz() < stavSouper) {
					novyTahPiskvorka = p;
					stavSouper = stavHry.sumKriz();
				}
				else if (stavHry.sumKriz() == stavSouper && stavHry.sumKol() > stavHrac) {
					novyTahPiskvorka = p;
					stavSouper = stavHry.sumKriz();
				}
			}
			
			if (novyTahPiskvorka == null)
				novyTahPiskvorka = p;
		}
		
		return novyTahPiskvorka;
	}
	
	/**
	 * Attack when the bot's side, the opposite of staryHrac, already has any four or dangerous
	 * four, or more dangerous threes than the opponent. For example, last move KRIZEK with
	 * kolNebezpecnyTrojek 2 against krizNebezpecnyTrojek 1 gives UTOK. Otherwise defend.
	 */
	private TypTahu zjistiTypTahu(HodnotaTahu hodnota, TypPiskvorky staryHrac) {
		TypTahu typTahu = TypTahu.OBRANA;
		
		if (staryHrac == TypPiskvorky.KRIZEK) {
			if (hodnota.kolNebezpecnyCtyrek > 0 ||
					hodnota.kolCtyrek > 0 ||
					hodnota.kolNebezpecnyTrojek > hodnota.krizNebezpecnyTrojek) {
				typTahu = TypTahu.UTOK;
			}
		}
		else {
			if (hodnota.krizNebezpecnyCtyrek > 0 ||
					hodnota.krizCtyrek > 0 ||
					hodnota.krizNebezpecnyTrojek > hodnota.kolNebezpecnyTrojek) {
				typTahu = TypTahu.UTOK;
			}
		}
		
		return typTahu;
	}
	
	private char[][] nastavPoziciPole(char[][] pole, Piskvorka p) {
		if (jePozicePrazdna(pole, p.x, p.y)) {
			if (p.jeKolecko())
				pole[p.x][p.y] = AI.hodnotaPoleKolecko;
			else
				pole[p.x][p.y] = AI.hodnotaPoleKrizek;
			
			return pole;
		}
		
		return pole;
	}
	
	private boolean jePozicePrazdna(char[][] pole, int x, int y) {
		return (pole[x][y] == AI.hodnotaPolePrazdna);
	}
	
	private TypPiskvorky zjistiTypPiskvorky(int cisloTahu) {
		if (cisloTahu % 2 == 0) {
			return TypPiskvorky.KOLECKO;
		}
		
		return TypPiskvorky.KRIZEK;
	}
	
	private char[][] deepCopy(char[][] pole) {
		char[][] kopie = new char[pole.length][pole[0].length];
		
		for (int i = 0; i < pole.length; i++) {
			for (int j = 0; j < pole[i].length; j++) {
					kopie[j][i] = pole[j][i];
			}
		}
		
		return kopie;
	}
}
