// Stand-in for Bukkit's FileConfiguration: YAML through SnakeYAML; a section is one too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<?, ?> map;
	public FileConfiguration(Map<?, ?> map) { this.map = map; }
	public static FileConfiguration load(File file)
	{
		try (InputStream in = new FileInputStream(file))
		{
			return new FileConfiguration(new Yaml().<Map<?, ?>>load(in));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
	public Object get(String path)
	{
		Object o = map;
		for (String key : path.split("\\."))
		{
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}
	public FileConfiguration getConfigurationSection(String path)
	{
		Object o = get(path);
		return o instanceof Map ? new FileConfiguration((Map<?, ?>) o) : null;
	}
	/**
	 * The deep flag is ignored and only top-level keys come back, whereas Bukkit with true also
	 * lists nested paths such as a.b.
	 */
	public Set<String> getKeys(boolean deep)
	{
		Set<String> keys = new LinkedHashSet<String>();
		for (Object key : map.keySet())
		{
			keys.add(String.valueOf(key));
		}
		return keys;
	}
	public String getString(String path)
	{
		Object o = get(path);
		return o == null ? null : o.toString();
	}
	public boolean isSet(String path) { return get(path) != null; }
}
