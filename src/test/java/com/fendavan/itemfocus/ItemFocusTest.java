package com.fendavan.itemfocus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendavan.itemfocus.screen.ItemFocusConfigScreen;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10039;
import net.minecraft.class_1542;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_916;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod as the stand-in loader and client join it, with the mixins applied by the agent.
 * The screen sits at x 147, y 55 in the 854 x 480 window: item rows at y 129 + 18 n, the toggles
 * and the scale field at y 385, Done at (640, 395), Cancel at (640, 419), the page buttons at
 * (200, 419) and (300, 419).
 */
class ItemFocusTest {
	/**
	 * Follows the game.dir system property, or else the working directory, as the loader resolves
	 * its config dir.
	 */
	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("itemfocus-client.json");
	private static final List<String> DEFAULT_ITEMS = List.of("minecraft:diamond", "minecraft:netherite_ingot");
	private class_310 client;

	/**
	 * The file must go before start, because start makes the mod load it; a file left by an
	 * earlier test would change the defaults checked below.
	 */
	@BeforeEach
	void startWithoutConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
		client = class_310.start();
	}

	/**
	 * A press only raises the count on each binding for key code 'K'; the screen opens during the
	 * tick, when the end-tick listeners run, so without the tick field_1755 would not change.
	 */
	private class_437 pressK() {
		client.pressKey('K');
		client.tick();
		return client.field_1755;
	}

	/**
	 * Each drawn line ends with a space and then the text, so this matches a suffix:
	 * "minecraft:apple" also matches the line for "[x] minecraft:apple".
	 */
	private static boolean shows(class_437 screen, String text) {
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0);
		return context.drawn.stream().anyMatch(line -> line.endsWith(" " + text));
	}

	private static void type(class_437 screen, String text) {
		text.chars().forEach(c -> screen.type((char) c));
	}

	/**
	 * Clicking the field focuses it; five erases clear any value of up to five characters, such as
	 * "1.2.3", before the new one is typed.
	 */
	private static void setScale(class_437 screen, String scale) {
		screen.click(545, 395);
		for (int i = 0; i < 5; i++) {
			screen.erase();
		}
		type(screen, scale);
	}

	private static class_1542 itemEntity(String item) {
		return new class_1542(class_7923.field_41178.method_63535(class_2960.method_12829(item)).method_7854());
	}

	private float render(String item) {
		class_916 renderer = new class_916();
		class_10039 state = new class_10039();
		class_4587 matrices = new class_4587();
		class_4597 vertexConsumers = new class_4597();
		renderer.method_62470(itemEntity(item), state, 0);
		renderer.method_3996(state, matrices, vertexConsumers, 0);
		// The matrix stack must end at depth 1; the returned value is the scale the vertex
		// consumer stub recorded.
		assertEquals(1, matrices.depth());
		return vertexConsumers.drawnScale;
	}

	private boolean outlined(String item, boolean glowing) {
		class_1542 entity = itemEntity(item);
		entity.glowing = glowing;
		// The stub client outlines only entities that glow by themselves, so true for a
		// non-glowing entity comes from the mod.
		return client.method_27022(entity);
	}

	@Test
	void clientStartLoadsTheConfig() throws IOException {
		assertEquals(DEFAULT_ITEMS, ItemFocusClient.getConfig().getHighlightedItems());
		assertTrue(Files.readString(CONFIG).contains("\"scaleMultiplier\": 1.6"));

		// "stick" has no namespace yet matches minecraft:stick, since identifiers default to the
		// minecraft namespace.
		Files.writeString(CONFIG, "{\"highlightedItems\": [\"stick\"], \"scaleMultiplier\": 3, \"outlineEnabled\": false}");
		class_310.start();
		assertTrue(ItemFocusClient.getConfig().matches(class_2960.method_12829("minecraft:stick")));
		assertFalse(ItemFocusClient.getConfig().matches(class_2960.method_12829("minecraft:diamond")));
		assertEquals(3.0F, ItemFocusClient.scaleMultiplier());
		assertFalse(ItemFocusClient.isOutlineEnabled());

		// Unparseable JSON brings back the defaults, outline included, instead of failing the
		// start.
		Files.writeString(CONFIG, "{not json");
		class_310.start();
		assertEquals(DEFAULT_ITEMS, ItemFocusClient.getConfig().getHighlightedItems());
		assertTrue(ItemFocusClient.isOutlineEnabled());
	}

	@Test
	void keyKOpensTheScreenOverTheCurrentOneAndCancelSavesNothing() throws IOException {
		class_437 world = new class_437(class_2561.method_43470("World")) {
		};
		client.method_1507(world);
		String saved = Files.readString(CONFIG);
		class_437 screen = pressK();
		assertInstanceOf(ItemFocusConfigScreen.class, screen);
		// Toggles the second row (y 148 lies in 129 + 18 n for n = 1); Cancel must drop that
		// change, leave the file byte for byte and show the screen that was open before K.
		screen.click(300, 148);
		screen.click(640, 419);
		assertSame(world, client.field_1755);
		assertEquals(DEFAULT_ITEMS, ItemFocusClient.getConfig().getHighlightedItems());
		assertEquals(saved, Files.readString(CONFIG));
	}

	@Test
	void modMenuFactoryOpensTheScreenOverItsParent() {
		class_437 modList = new class_437(class_2561.method_43470("Mods")) {
		};
		// The first modmenu entrypoint named in fabric.mod.json, built through its no-argument
		// constructor.
		ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		client.method_1507(api.getModConfigScreenFactory().create(modList));
		assertTrue(shows(client.field_1755, "ItemFocus"));
		client.field_1755.click(640, 419);
		assertSame(modList, client.field_1755);
	}

	@Test
	void searchNarrowsTheListAndPagingStopsAtBothEnds() {
		class_437 screen = pressK();
		assertTrue(shows(screen, "1 / 3"));
		// No click came first, so the characters reach a text field only because the screen
		// focused its search field when it was built.
		type(screen, "ore");
		assertTrue(shows(screen, "1 / 2"));
		assertTrue(shows(screen, "[ ] minecraft:coal_ore"));
		assertFalse(shows(screen, "[x] minecraft:diamond"));
		// Two clicks on next from page 1 of 2 still end on page 2.
		screen.click(300, 419);
		screen.click(300, 419);
		assertTrue(shows(screen, "2 / 2"));
		// Scrolling down (negative amount) on the last page goes nowhere and returns false;
		// scrolling up returns to page 1, where a second scroll up returns false.
		assertFalse(screen.method_25401(427, 240, 0, -1));
		assertTrue(screen.method_25401(427, 240, 0, 1));
		assertFalse(screen.method_25401(427, 240, 0, 1));
		screen.click(200, 419);
		assertTrue(shows(screen, "1 / 2"));
		assertTrue(screen.method_25401(427, 240, 0, -1));
		assertTrue(shows(screen, "2 / 2"));
	}

	@Test
	void rowClickTogglesAndSelectedOnlyShowsTheSelection() {
		class_437 screen = pressK();
		// Row 1 of the full list is minecraft:apple; in the selected-only view the sorted apple,
		// diamond, netherite_ingot puts apple on row 0, so the click at y 130 unselects it.
		screen.click(300, 148);
		assertTrue(shows(screen, "[x] minecraft:apple"));
		screen.click(440, 395);
		assertTrue(shows(screen, "Selected: 3  Shown: 3"));
		assertTrue(shows(screen, "[x] minecraft:netherite_ingot"));
		screen.click(300, 130);
		assertTrue(shows(screen, "Selected: 2  Shown: 2"));
		assertFalse(shows(screen, "minecraft:apple"));
	}

	@Test
	void doneSavesOrShowsItsError() throws IOException {
		class_437 screen = pressK();
		screen.click(440, 395);
		// In the selected-only view row 0 holds diamond, then netherite_ingot, so two clicks there
		// empty the selection.
		screen.click(300, 130);
		screen.click(300, 130);
		screen.click(640, 395);
		assertTrue(shows(screen, "Select at least one item"));
		screen.click(440, 395);
		// Back in the full list row 1 selects apple, so only the scale can fail now.
		screen.click(300, 148);
		String[][] errors = {{"", "Scale must be a number"}, {"9", "Scale must be between 1 and 8"}, {"abc", "Scale must be a number"},
				{"0", "Scale must be between 1 and 8"}, {"1.2.3", "Scale must be a number"}};
		for (String[] error : errors) {
			setScale(screen, error[0]);
			screen.click(640, 395);
			assertTrue(shows(screen, error[1]), error[0]);
			assertSame(screen, client.field_1755);
		}
		// A comma is read as the decimal point, so "2,5" saves 2.5; Done leaves no screen because
		// K opened this one over none.
		setScale(screen, "2,5");
		screen.click(640, 395);
		assertNull(client.field_1755);
		assertEquals(List.of("minecraft:apple"), ItemFocusClient.getConfig().getHighlightedItems());
		assertEquals(2.5F, ItemFocusClient.scaleMultiplier());
		screen = pressK();
		// Re-initialised at 480 x 270 the layout moves; the click at (440, 364) closes the screen,
		// and the saved values survive a restart.
		screen.init(client, 480, 270);
		screen.click(440, 364);
		assertNull(client.field_1755);
		class_310.start();
		assertEquals(List.of("minecraft:apple"), ItemFocusClient.getConfig().getHighlightedItems());
		assertEquals(2.5F, ItemFocusClient.scaleMultiplier());
	}

	@Test
	void pickedItemsGlowWhileGlowIsOn() {
		// Diamond is a default pick, so it is outlined though not glowing; a stick is outlined
		// only when it glows by itself.
		assertTrue(outlined("minecraft:diamond", false));
		assertFalse(outlined("minecraft:stick", false));
		assertTrue(outlined("minecraft:stick", true));
		class_437 screen = pressK();
		// Turns glow off and saves with Done, after which even a picked diamond gets no outline.
		screen.click(200, 395);
		screen.click(640, 395);
		assertFalse(outlined("minecraft:diamond", false));
	}

	@Test
	void pickedItemsRenderAtTheMultiplierWhileScaleIsOn() {
		// 1.6 is the default multiplier for a picked item; an unpicked stick stays at 1.
		assertEquals(1.6F, render("minecraft:diamond"));
		assertEquals(1.0F, render("minecraft:stick"));
		class_437 screen = pressK();
		screen.click(350, 395);
		screen.click(640, 395);
		assertEquals(1.0F, render("minecraft:diamond"));
	}

	@Test
	void highlightedItemsAreNormalizedAndReadAsASortedCopy() {
		ItemFocusConfig config = new ItemFocusConfig();
		// Padding is trimmed and a missing namespace becomes minecraft; null, empty, blank and
		// "Not Valid" (uppercase and a space fail the identifier check) are dropped, and the rest
		// come back sorted in an unmodifiable list.
		config.setHighlightedItems(Arrays.asList(" stick ", null, "", "  ", "Not Valid", "minecraft:apple"));
		List<String> items = config.getHighlightedItems();
		assertEquals(List.of("minecraft:apple", "minecraft:stick"), items);
		assertTrue(config.matches(class_2960.method_12829("minecraft:stick")));
		assertThrows(UnsupportedOperationException.class, () -> items.add("minecraft:coal"));
	}

	@Test
	void scaleMultiplierStaysFromOneToEight() throws IOException {
		ItemFocusConfig config = new ItemFocusConfig();
		// Values below 1 clamp to 1 and above 8 to 8, through the setter and when loaded from the
		// file, and the renderer uses the clamped 1.0.
		config.setScaleMultiplier(0.5F);
		assertEquals(1.0F, config.getScaleMultiplier());
		config.setScaleMultiplier(12);
		assertEquals(8.0F, config.getScaleMultiplier());
		Files.writeString(CONFIG, "{\"scaleMultiplier\": 0.5}");
		class_310.start();
		assertEquals(1.0F, ItemFocusClient.scaleMultiplier());
		assertEquals(1.0F, render("minecraft:diamond"));
	}
}
