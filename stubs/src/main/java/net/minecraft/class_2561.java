package net.minecraft;

import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft's Text (class_2561): a literal string, or a translation key shown from
 * the loaded en_us.json files with its arguments in place of %s; a key with no entry shows as
 * itself.
 */
public final class class_2561 {
	private final String key;
	private final Object[] arguments;

	private class_2561(String key, Object[] arguments) {
		this.key = key;
		this.arguments = arguments;
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, new Object[0]);
	}

	public static class_2561 method_43469(String key, Object... arguments) {
		return new class_2561(key, arguments);
	}

	public static class_2561 method_43470(String literal) {
		return new class_2561(literal, null);
	}

	public String getString() {
		if (arguments == null) {
			return key;
		}
		Object[] shown = Arrays.stream(arguments).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray();
		return String.format(FabricLoader.getInstance().text(key), shown);
	}

	@Override
	public String toString() {
		return getString();
	}
}
