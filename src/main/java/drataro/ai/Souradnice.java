package drataro.ai;

/**
 * Souradnice pole hraci plochy. Dve souradnice se stejnym x a y jsou si rovny,
 * aby je HashSet mnoziny moznych tahu nasel i v nove instanci.
 */
class Souradnice {
	public int x;
	public int y;
	
	public Souradnice(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Souradnice))
			return false;
		
		Souradnice s = (Souradnice) o;
		return x == s.x && y == s.y;
	}
	
	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
