/*
 * Edits a working copy of the config. init copies the highlight list and both toggles into fields,
 * lists every registry id sorted case-insensitively, and builds a fixed pool of fourteen row
 * buttons. Searching, the selected-only toggle and row clicks recompute filteredItems and then
 * rebind the pool to the current page; paging only rebinds. Nothing reaches the shared config
 * until Done passes validation. saveAndClose then writes every setting, saves the file and returns
 * to the parent screen, while Cancel returns without writing.
 */
package com.fendavan.itemfocus.screen;

import com.fendavan.itemfocus.ItemFocusClient;
import com.fendavan.itemfocus.ItemFocusConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class ItemFocusConfigScreen extends class_437 {
	/**
	 * Rows per page. Together with the pool size, the page arithmetic and the 18 px row height, it
	 * fixes the list at 14 × 18 = 252 px below listY.
	 */
	private static final int ITEMS_PER_PAGE = 14;
	private static final int ITEM_ICON_GAP = 2;
	private static final int ITEM_ICON_Y_OFFSET = 1;

	private final class_437 parent;

	private class_342 searchField;
	private class_342 scaleField;

	private class_4185 glowButton;
	private class_4185 scaleButton;
	private class_4185 selectedOnlyButton;
	private class_4185 prevPageButton;
	private class_4185 nextPageButton;

	private final List<class_4185> itemButtons = new ArrayList<>();

	/**
	 * Ticked ids, stored as strings to match the config's string list, in insertion order.
	 */
	private final Set<String> selectedItems = new LinkedHashSet<>();
	private List<class_2960> allItems = List.of();
	/**
	 * allItems after search and selected-only filtering. page indexes into this list in steps of
	 * ITEMS_PER_PAGE.
	 */
	private List<class_2960> filteredItems = List.of();

	private boolean glowEnabled;
	private boolean scaleEnabled;
	private boolean selectedOnly;
	/**
	 * Zero-based page index, kept within 0..maxPage() by refreshFilteredItems, the page buttons
	 * and the scroll handler.
	 */
	private int page;

	private class_2561 statusMessage;
	private int statusColor;

	private int panelX;
	private int panelY;
	private int panelWidth;
	private int listX;
	private int listY;
	private int listWidth;

	public ItemFocusConfigScreen(class_437 parent) {
		super(class_2561.method_43471("screen.itemfocus.title"));
		this.parent = parent;
	}

	//初始化配置页面并创建控件
	@Override
	protected void method_25426() {
		//读取当前配置并加载到内存
		ItemFocusConfig config = ItemFocusClient.getConfig();
		// Cleared first so a repeated init does not add to old state. The working copy always
		// restarts from the saved config, so unsaved ticks are dropped.
		selectedItems.clear();
		selectedItems.addAll(config.getHighlightedItems());
		glowEnabled = config.isOutlineEnabled();
		scaleEnabled = config.isScaleEnabled();
		selectedOnly = false;
		page = 0;

		//从物品注册表拿到全部物品并按id字符串排序
		allItems = class_7923.field_41178.method_10235().stream()
				.sorted((a, b) -> a.toString().compareToIgnoreCase(b.toString()))
				.toList();

		//把主面板固定成居中的矩形区域
		panelWidth = Math.min(560, this.field_22789 - 20);
		// The panel is 560 px wide or the screen width minus 20, whichever is less, e.g. a width
		// of 480 gives panelWidth 460 and panelX 10.
		panelX = (this.field_22789 - panelWidth) / 2;
		// Centres a 370 px block vertically but never starts above y 24, e.g. a height of 300
		// gives (300 - 370) / 2 = -35, so 24 is used.
		panelY = Math.max(24, (this.field_22790 - 370) / 2);
		listX = panelX + 12;
		listY = panelY + 74;
		listWidth = panelWidth - 24;
		// The toggles share the row left of the scale field and Done, 122 px each at the full 560 px
		// panel, and the page buttons stay left of Cancel, so no two widgets overlap on any screen.
		int toggleWidth = (panelWidth - 192) / 3;
		// At panelWidth 560 this gives min(96, 216) = 96; narrower panels shrink both page buttons
		// equally.
		int pageButtonWidth = Math.min(96, (panelWidth - 128) / 2);

		//搜索框组件
		searchField = this.method_37063(new class_342(
				this.field_22793,
				panelX + 12,
				panelY + 28,
				panelWidth - 24,
				20,
				class_2561.method_43471("screen.itemfocus.search.label")
		));
		searchField.method_1880(100);
		searchField.method_47404(class_2561.method_43471("screen.itemfocus.search.placeholder"));
		//每次字符变化都刷新物品列表
		searchField.method_1863(value -> {
			// Every text change restarts at page 0, so each new query shows its first page of
			// results.
			page = 0;
			refreshFilteredItems();
			refreshItemButtons();
		});

		//描边开关按钮
		glowButton = this.method_37063(class_4185.method_46430(glowButtonText(), button -> {
			glowEnabled = !glowEnabled;
			glowButton.method_25355(glowButtonText());
		}).method_46434(panelX + 12, panelY + 330, toggleWidth, 20).method_46431());

		//缩放开关按钮
		scaleButton = this.method_37063(class_4185.method_46430(scaleButtonText(), button -> {
			scaleEnabled = !scaleEnabled;
			scaleButton.method_25355(scaleButtonText());
		}).method_46434(panelX + 16 + toggleWidth, panelY + 330, toggleWidth, 20).method_46431());

		//仅看已选开关按钮
		selectedOnlyButton = this.method_37063(class_4185.method_46430(selectedOnlyButtonText(), button -> {
			selectedOnly = !selectedOnly;
			selectedOnlyButton.method_25355(selectedOnlyButtonText());
			page = 0;
			refreshFilteredItems();
			refreshItemButtons();
		}).method_46434(panelX + 20 + 2 * toggleWidth, panelY + 330, toggleWidth, 20).method_46431());

		//缩放系数输入框
		scaleField = this.method_37063(new class_342(
				this.field_22793,
				panelX + panelWidth - 168,
				panelY + 330,
				56,
				20,
				class_2561.method_43471("screen.itemfocus.scale.label")
		));
		scaleField.method_1880(5);
		// Shows the saved multiplier with two decimals and a dot in any locale, e.g. 1.6 appears
		// as 1.60; saveAndClose parses it back.
		scaleField.method_1852(String.format(Locale.ROOT, "%.2f", config.getScaleMultiplier()));

		//确认并保存按钮
		this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> saveAndClose())
				.method_46434(panelX + panelWidth - 108, panelY + 330, 96, 20)
				.method_46431());

		// Cancel discards the working copy by returning to the parent without touching the config.
		this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> method_25419())
				.method_46434(panelX + panelWidth - 108, panelY + 354, 96, 20)
				.method_46431());

		//翻页
		prevPageButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.itemfocus.page.prev"), button -> {
			if (page > 0) {
				page--;
				refreshItemButtons();
			}
		}).method_46434(panelX + 12, panelY + 354, pageButtonWidth, 20).method_46431());

		nextPageButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.itemfocus.page.next"), button -> {
			if (page < maxPage()) {
				page++;
				refreshItemButtons();
			}
		}).method_46434(panelX + 16 + pageButtonWidth, panelY + 354, pageButtonWidth, 20).method_46431());

		//预先创建固定数量的物品按钮
		itemButtons.clear();
		// The fourteen buttons are made once and reused. Each captures its slot index rather than
		// an item, so refreshItemButtons can relabel them as the page changes.
		for (int i = 0; i < ITEMS_PER_PAGE; i++) {
			int rowY = listY + i * 18;
			int slot = i;
			class_4185 itemButton = this.method_37063(class_4185.method_46430(class_2561.method_43470(""), button -> toggleItemAt(slot))
					.method_46434(listX, rowY, listWidth, 18)
					.method_46431());
			itemButtons.add(itemButton);
		}

		//首次渲染当前页
		refreshFilteredItems();
		refreshItemButtons();
		//默认进入页面时焦点给搜索框，能直接输入
		this.method_48265(searchField);
	}

	//点击物品切换选中状态
	private void toggleItemAt(int slot) {
		// Maps the clicked row into the filtered list, e.g. slot 3 on page 2 is index 2 × 14 + 3 =
		// 31. Rows past the end of the list do nothing.
		int index = page * ITEMS_PER_PAGE + slot;
		if (index < 0 || index >= filteredItems.size()) {
			return;
		}

		String id = filteredItems.get(index).toString();
		if (selectedItems.contains(id)) {
			selectedItems.remove(id);
		} else {
			selectedItems.add(id);
		}

		//选择有变时刷新列表展示
		refreshFilteredItems();
		refreshItemButtons();
	}

	//根据搜索关键字与仅看已选重新算物品列表
	private void refreshFilteredItems() {
		// A null field counts as an empty query, which keeps every item. Otherwise matching is a
		// case-insensitive substring test on the full id, e.g. "DIAMOND" matches
		// minecraft:diamond_sword.
		String query = searchField == null ? "" : searchField.method_1882().trim().toLowerCase(Locale.ROOT);
		filteredItems = allItems.stream()
				.filter(id -> query.isEmpty() || id.toString().toLowerCase(Locale.ROOT).contains(query))
				.filter(id -> !selectedOnly || selectedItems.contains(id.toString()))
				.toList();

		// Clamps after the list shrinks, e.g. 30 results on page 2 (maxPage 2) dropping to 20
		// results makes maxPage 1, so page becomes 1.
		if (page > maxPage()) {
			page = maxPage();
		}
	}

	//把当前页数据绑定到固定好的按钮上
	private void refreshItemButtons() {
		int start = page * ITEMS_PER_PAGE;

		for (int i = 0; i < itemButtons.size(); i++) {
			class_4185 button = itemButtons.get(i);
			int index = start + i;
			if (index >= filteredItems.size()) {
				// Buttons past the end of the list have field_22764 and field_22763 cleared rather
				// than being removed, so the pool keeps its size for later pages.
				button.field_22764 = false;
				button.field_22763 = false;
				continue;
			}

			class_2960 id = filteredItems.get(index);
			String idText = id.toString();
			boolean selected = selectedItems.contains(idText);

			button.field_22764 = true;
			button.field_22763 = true;
			// renderItemPreviews rebuilds this exact label to measure it, so the two must stay the
			// same text.
			button.method_25355(class_2561.method_43470((selected ? "[x] " : "[ ] ") + idText));
		}

		if (prevPageButton != null) {
			prevPageButton.field_22763 = page > 0;
		}
		if (nextPageButton != null) {
			nextPageButton.field_22763 = page < maxPage();
		}
	}

	/**
	 * Last valid zero-based page: 14 items give 13 / 14 = 0, 15 items give 1, and an empty list
	 * also gives 0.
	 */
	private int maxPage() {
		if (filteredItems.isEmpty()) {
			return 0;
		}
		return (filteredItems.size() - 1) / ITEMS_PER_PAGE;
	}

	private class_2561 glowButtonText() {
		return class_2561.method_43469("screen.itemfocus.toggle.glow", onOffText(glowEnabled));
	}

	private class_2561 scaleButtonText() {
		return class_2561.method_43469("screen.itemfocus.toggle.scale", onOffText(scaleEnabled));
	}

	private class_2561 selectedOnlyButtonText() {
		return class_2561.method_43469("screen.itemfocus.toggle.selected_only", onOffText(selectedOnly));
	}

	private static class_2561 onOffText(boolean enabled) {
		return enabled ? class_2561.method_43471("screen.itemfocus.state.on") : class_2561.method_43471("screen.itemfocus.state.off");
	}


	private void saveAndClose() {
		//没选择物品
		if (selectedItems.isEmpty()) {
			setStatus(class_2561.method_43471("screen.itemfocus.error.no_items"), 0xFF6B6B);
			return;
		}

		float scaleValue;
		try {
			//输入框
			String rawScale = scaleField.method_1882().trim();
			if (rawScale.isEmpty()) {
				setStatus(class_2561.method_43471("screen.itemfocus.error.bad_scale"), 0xFF6B6B);
				return;
			}
			//兼容输入框小数点格式
			String normalizedScale = rawScale.replace(',', '.');
			long dotCount = normalizedScale.chars().filter(ch -> ch == '.').count();
			if (dotCount > 1) {
				setStatus(class_2561.method_43471("screen.itemfocus.error.bad_scale"), 0xFF6B6B);
				return;
			}

			// Any other text that parseFloat rejects lands in the catch and shows the same error.
			scaleValue = Float.parseFloat(normalizedScale);
		} catch (NumberFormatException ignored) {
			setStatus(class_2561.method_43471("screen.itemfocus.error.bad_scale"), 0xFF6B6B);
			return;
		}

		//缩放必须在1到8之间
		if (scaleValue < 1.0F || scaleValue > 8.0F) {
			setStatus(class_2561.method_43471("screen.itemfocus.error.scale_range"), 0xFF6B6B);
			return;
		}

		ItemFocusConfig config = ItemFocusClient.getConfig();
		// setHighlightedItems normalises the list and rebuilds the lookup set, so matching changes
		// as soon as it returns; save then persists all four settings.
		config.setHighlightedItems(selectedItems);
		config.setScaleMultiplier(scaleValue);
		config.setOutlineEnabled(glowEnabled);
		config.setScaleEnabled(scaleEnabled);
		config.save();
		// config is the instance getConfig already holds, so this reassigns the same object.
		ItemFocusClient.setConfig(config);
		method_25419();
	}

	private void setStatus(class_2561 message, int color) {
		statusMessage = message;
		statusColor = color;
	}

	//鼠标滚轮翻页
	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// A negative vertical amount moves forward a page and a positive one moves back. At either
		// end the event goes to the superclass.
		if (verticalAmount < 0 && page < maxPage()) {
			page++;
			refreshItemButtons();
			return true;
		}
		if (verticalAmount > 0 && page > 0) {
			page--;
			refreshItemButtons();
			return true;
		}
		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	//返回上一个界面
	@Override
	public void method_25419() {
		// If field_22787 is null, the call does nothing and this screen stays open.
		if (this.field_22787 != null) {
			this.field_22787.method_1507(parent);
		}
	}

	//渲染主面板：背景、标题、标签、分页信息和普通控件
	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The fills come first, so everything drawn after them, including super.method_25394,
		// lands on top.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0101010);
		context.method_25294(panelX, panelY, panelX + panelWidth, panelY + 378, 0xC0151515);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelY + 8, 0xFFFFFF);

		context.method_27535(
				this.field_22793,
				class_2561.method_43471("screen.itemfocus.search.label"),
				panelX + 12,
				panelY + 16,
				0xCFCFCF
		);

		context.method_27535(
				this.field_22793,
				class_2561.method_43469("screen.itemfocus.list.stats", selectedItems.size(), filteredItems.size()),
				panelX + 220,
				panelY + 358,
				0xB0B0B0
		);

		context.method_27535(
				this.field_22793,
				class_2561.method_43471("screen.itemfocus.scale.label"),
				panelX + panelWidth - 168,
				panelY + 318,
				0xCFCFCF
		);

		context.method_27534(
				this.field_22793,
				class_2561.method_43469("screen.itemfocus.page.info", page + 1, Math.max(1, maxPage() + 1)),
				panelX + 110,
				panelY + 359,
				0xD0D0D0
		);

		if (statusMessage != null) {
			// The last validation error stays on screen; only another setStatus replaces it.
			context.method_27534(this.field_22793, statusMessage, this.field_22789 / 2, panelY + 320, statusColor);
		}

		super.method_25394(context, mouseX, mouseY, delta);
		// Icons are drawn after super.method_25394 so they sit over the row buttons.
		renderItemPreviews(context);
	}

	//每一行左侧显示示意图标
	private void renderItemPreviews(class_332 context) {
		int start = page * ITEMS_PER_PAGE;

		for (int i = 0; i < itemButtons.size(); i++) {
			int index = start + i;
			if (index >= filteredItems.size()) {
				continue;
			}

			class_4185 button = itemButtons.get(i);
			if (!button.field_22764) {
				continue;
			}

			class_1799 preview = class_7923.field_41178.method_63535(filteredItems.get(index)).method_7854();
			// A stack for which method_7960 is true gets no icon.
			if (preview.method_7960()) {
				continue;
			}

			// The icon sits 16 px plus ITEM_ICON_GAP to the left of where centred label text would
			// start. E.g. a 460 px button at x 10 with a 120 px label puts the text at 10 + 230 -
			// 60 = 180 and the icon at 162.
			String label = (selectedItems.contains(filteredItems.get(index).toString()) ? "[x] " : "[ ] ") + filteredItems.get(index);
			int labelWidth = this.field_22793.method_1727(label);
			int textStartX = button.method_46426() + button.method_25368() / 2 - labelWidth / 2;
			int iconX = textStartX - 16 - ITEM_ICON_GAP;
			int iconY = button.method_46427() + ITEM_ICON_Y_OFFSET;
			// An 18 px backdrop square, one pixel larger on each side than the 16 px icon.
			context.method_25294(iconX - 1, iconY - 1, iconX + 17, iconY + 17, 0x80202020);
			context.method_51445(preview, iconX, iconY);
		}
	}
}
