/*
 * Holds one answer column: its x position and the number value it shows.
 */
package com.bridato.fallingnumbers;

public class Circle {

	
	public int x, y;
	int value;
	
	public void main(String []args) {
		
	}
	
	
}
