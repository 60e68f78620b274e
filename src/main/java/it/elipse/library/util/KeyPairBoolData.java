/*
 * Mutable holder for one selectable entry: an id, a display name, a selected flag and an attached
 * object of any type.
 */
package it.elipse.library.util;

public class KeyPairBoolData {
	/**
	 * EMultiSpinner sets this to the entry's position in its list.
	 */
	private int id;
	private String name;
	private boolean selected;
	private Object object;

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
