// Stand-in for Bukkit's Location.
package org.bukkit;

/**
 * Holds no world or coordinates, unlike Bukkit's.
 */
public class Location
{
}
