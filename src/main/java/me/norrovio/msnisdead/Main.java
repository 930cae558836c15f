/*
 * Starts the program by constructing one Interface, the application's window.
 */
package me.norrovio.msnisdead;

public class Main {

	public static void main(final String[] args) {
		new Interface();
	}

}
