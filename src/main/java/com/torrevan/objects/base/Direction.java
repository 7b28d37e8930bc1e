package com.torrevan.objects.base;

/**
 * Diese Klasse ist ein Enum, um die vier Richtungen zu definieren.
 */
public enum Direction {
    NORTH, SOUTH, EAST, WEST
}
