/*
 * Keeps an ordered list of touch components and passes each draw call and each touch-down, drag or
 * touch-up event to every entry. Each touch method reports whether at least one entry claimed the
 * event. Components keep their own pressed and active flags, and the list only counts or reads
 * them.
 */
package com.torrevan.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class ComponentList {

	/**
	 * Insertion order is draw order, so later components are painted over earlier ones.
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
	
	/**
	 * Null entries are skipped when drawing.
	 */
	public void draw(SpriteBatch batch) {
		for (int i = 0; i < baseComponents.size(); i++) {
			if (baseComponents.get(i) != null)
				baseComponents.get(i).draw(batch);
		}
	}
	
	public TouchComponent get(int i) {
		return baseComponents.get(i);
	}
	
	/**
	 * Returns the live backing list, so adding to it or removing from it changes what this list
	 * draws and dispatches.
	 */
	public ArrayList<TouchComponent> getComponents() {
		return baseComponents;
	}
	
	public boolean isAnyComponentPressed() {
		for (int i = 0; i < baseComponents.size(); i++) {
			if (baseComponents.get(i).isPressed) return true;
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
	 * Every component is asked and the loop never stops early, so overlapping components can all
	 * mark themselves pressed from one touch; the result is true if any of them did.
	 */
	public boolean updateTouchDowns(int mouseX, int mouseY) {
		boolean anyHit = false;
		for (int i = 0; i < baseComponents.size(); i++) {
			if (baseComponents.get(i).isTouchDown(mouseX, mouseY)) {
				anyHit = true;
			}
		}
		return anyHit;
	}
	
	public boolean updateTouchDragged(int mouseX, int mouseY) {
		boolean anyHit = false;
		for (int i = 0; i < baseComponents.size(); i++) {
			if (baseComponents.get(i).isTouchDragged(mouseX, mouseY)) {
				anyHit = true;
			}
		}
		return anyHit;
	}
	
	public boolean updateTouchUps(int mouseX, int mouseY) {
		boolean anyHit = false;
		for (int i = 0; i < baseComponents.size(); i++) {
			if (baseComponents.get(i).isTouchUp(mouseX, mouseY)) {
				anyHit = true;
			}
		}
		return anyHit;
	}
}
