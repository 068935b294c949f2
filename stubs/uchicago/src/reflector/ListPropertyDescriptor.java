/* Stands in for RePast 3's ListPropertyDescriptor: the values that a parameter's drop-down offers. */
package uchicago.src.reflector;

public class ListPropertyDescriptor {

	public final String[] values;

	public ListPropertyDescriptor(String name, String[] values) {
		this.values = values;
	}
}
