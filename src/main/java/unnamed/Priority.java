/*
 * Maps the priority levels LOW, MEDIUM and HIGH to the fixed integers 0, 1 and 2 and back.
 */
package unnamed;

import org.apache.thrift.TEnum;

public enum Priority implements TEnum {
	LOW( 0)
	, MEDIUM( 1)
	, HIGH( 2);
	
	private final int value;
	
	Priority( int value) {
		this.value = value;
	}
	
	/**
	 * Values outside 0 to 2 return null, so callers must check the result.
	 */
	public static Priority findByValue( int value) {
		switch( value) {
		case 0:
			return LOW;
		case 1:
			return MEDIUM;
		case 2:
			return HIGH;
		default:
			return null;
		}
	}
	
	public int getValue() {
		return this.value;
	}
	
}
