package com.torrevan.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class ComponentList {

	/**
	 * Holds components in insertion order. contain and removeComponent match by equals.
	 */
	private final ArrayList<TouchComponent> baseComponents = new ArrayList<>();
	
	public void addComponent(TouchComponent t) {
		baseComponents.add(t);
	}
	
	public boolean contain(TouchComponent t) {
		return baseComponents.contains(t);
	}
	
	public int countActiveElements() {
		int i = 0;
		for (int j = 0; j < baseComponents.size(); j++) {
			if (baseComponents.get(j).active) i++;
		}
		return i;
	}
	
	public void draw(SpriteBatch batch) {
		for (int y = 0; y < baseComponents.size(); y++) {
			// Null entries are skipped here only.
			if (baseComponents.get(y) != null)
				baseComponents.get(y).draw(batch);
		}
	}
	
	public TouchComponent get(int i) {
		return baseComponents.get(i);
	}
	
	/**
	 * This returns the live list, so changes to it affect this ComponentList.
	 */
	public ArrayList<TouchComponent> getComponents() {
		return baseComponents;
	}
	
	public boolean isAnyComponentPressed() {
		for (int y = 0; y < baseComponents.size(); y++) {
			if (baseComponents.get(y).isPressed) return true;
		}
		return false;
	}
	
	public void removeComponent(TouchComponent t) {
		baseComponents.remove(t);
	}
	
	public int size() {
		return baseComponents.size();
	}
	
	/**
	 * Every component is visited, even after a hit, so overlapping components can all become
	 * pressed. The result says whether any was hit.
	 */
	public boolean updateTouchDowns(int mouseX, int mouseY) {
		boolean one = false;
		for (int y = 0; y < baseComponents.size(); y++) {
			if (baseComponents.get(y).isTouchDown(mouseX, mouseY)) {
				one = true;
			}
		}
		return one;
	}
	
	public boolean updateTouchDragged(int mouseX, int mouseY) {
		boolean one = false;
		for (int y = 0; y < baseComponents.size(); y++) {
			if (baseComponents.get(y).isTouchDragged(mouseX, mouseY)) {
				one = true;
			}
		}
		return one;
	}
	
	public boolean updateTouchUps(int mouseX, int mouseY) {
		boolean one = false;
		for (int y = 0; y < baseComponents.size(); y++) {
			if (baseComponents.get(y).isTouchUp(mouseX, mouseY)) {
				one = true;
			}
		}
		return one;
	}
}
