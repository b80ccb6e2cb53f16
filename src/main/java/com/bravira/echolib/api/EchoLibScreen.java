/*
 * Builds a client settings screen from categories of entries: tabs pick the category, and
 * rebuildEntries places a value widget and a Reset button for each row inside the scrollable band.
 * Render draws the row labels with the same layout maths so they line up. Widgets write values
 * live, so a snapshot of every value is taken at the first init after opening. Cancel replays that
 * snapshot, Done runs the save action, and both return to the parent.
 */
package com.bravira.echolib.api;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Schermo di configurazione con tabs e categorie.
 */
@Environment(EnvType.CLIENT)
public class EchoLibScreen extends Screen {
    /**
     * Screen shown again by onClose.
     */
    private final Screen parent;
    /**
     * Order here is tab order, and currentCategoryIndex indexes into it.
     */
    private final List<EchoLibCategory> categories = new ArrayList<>();
    /**
     * Holds only the rows built for the current category and scroll position, so their widgets can
     * be removed on the next rebuild.
     */
    private final List<ConfigEntry> configEntries = new ArrayList<>();
    /**
     * Run only by Done, and may stay null.
     */
    private Runnable saveAction;
    /**
     * Puts back the values read at the first init after opening; resize calls init again and keeps
     * them, closing drops them.
     */
    private List<Runnable> restoreActions;
    /**
     * Not reset by init, so a resize keeps the selected tab.
     */
    private int currentCategoryIndex = 0;
    /**
     * Pixel shift added to each row's y; mouseScrolled keeps it between the negative overflow and
     * 0.
     */
    private int scrollOffset = 0;
    
    // Dimensioni layout
    private static final int MARGIN = 10;
    /**
     * Rows are spaced ENTRY_HEIGHT + 2 = 26 pixels apart.
     */
    private static final int ENTRY_HEIGHT = 24;
    private static final int CATEGORY_TAB_HEIGHT = 20;
    private static final int HEADER_HEIGHT = 60;
    private static final int FOOTER_HEIGHT = 30;
    
    // Colori
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    private static final int COLOR_GRAY = 0xFF999999;
    private static final int COLOR_DARK_GRAY = 0xFF404040;
    private static final int COLOR_BACKGROUND = 0x00000000;
    private static final int COLOR_SELECTED = 0xFF5555FF;
    
    public EchoLibScreen(Screen parent, Component title) {
        super(title);
        this.parent = parent;
    }
    
    /**
     * Imposta l'azione da eseguire quando si clicca "Done"
     */
    public EchoLibScreen setSaveAction(Runnable saveAction) {
        this.saveAction = saveAction;
        return this;
    }
    
    /**
     * Aggiunge una categoria e ritorna il relativo oggetto per configurare le entries.
     */
    public EchoLibCategory addCategory(String name) {
        // Categories added after the first init are not in that opening's restore snapshot.
        EchoLibCategory category = new EchoLibCategory(name);
        categories.add(category);
        return category;
    }
    
    /**
     * One visible row: its entry plus the two widgets created for it.
     */
    private static class ConfigEntry {
        final EchoLibEntry<?> entry;
        final int categoryIndex;
        AbstractWidget widget;
        Button resetButton;
        
        ConfigEntry(EchoLibEntry<?> entry, int categoryIndex) {
            this.entry = entry;
            this.categoryIndex = categoryIndex;
        }
    }
    
    @Override
    protected void init() {
        super.init();
        // Every init, including one after a resize, returns the list to the top.
        scrollOffset = 0;
        // The snapshot covers every entry of every category present now, not just the visible
        // rows.
        if (restoreActions == null) {
            restoreActions = new ArrayList<>();
            categories.forEach(category -> category.entries.forEach(entry -> restoreActions.add(restoreAction(entry))));
        }
        
        // Ricostruisci tutte le entries
        rebuildEntries();
        
        // Crea i tab per le categorie
        rebuildCategoryTabs();
        
        // Pulsanti di fondo
        int buttonWidth = 60;
        int buttonSpacing = 10;
        // Three 60-pixel buttons with two 10-pixel gaps take 200 pixels, so at width 400 they
        // start at x 100.
        int totalButtonWidth = buttonWidth * 3 + buttonSpacing * 2;
        int startX = (width - totalButtonWidth) / 2;
        
        addRenderableWidget(Button.builder(
            Component.literal("Done").withStyle(ChatFormatting.WHITE),
            button -> {
                if (saveAction != null) {
                    saveAction.run();
                }
                onClose();
            }
        ).bounds(startX, height - 25, buttonWidth, 20).build());
        
        addRenderableWidget(Button.builder(
            Component.literal("Cancel").withStyle(ChatFormatting.GRAY),
            button -> {
                // Restores before onClose, since onClose clears restoreActions.
                restoreActions.forEach(Runnable::run);
                onClose();
            }
        ).bounds(startX + buttonWidth + buttonSpacing, height - 25, buttonWidth, 20).build());
        
        // Resets only the selected category's entries.
        addRenderableWidget(Button.builder(
            Component.literal("Reset All").withStyle(ChatFormatting.RED),
            button -> resetCurrentCategory()
        ).bounds(startX + (buttonWidth + buttonSpacing) * 2, height - 25, buttonWidth, 20).build());
    }
    
    private void rebuildCategoryTabs() {
        if (categories.isEmpty()) return;
        
        // Uses the same formula render uses for the highlight. At width 400 with 3 categories, 380
        // / 3 = 126 is capped at 120; with 5 categories it is 76. Each button is 2 pixels narrower
        // to leave a gap.
        int tabWidth = Math.min(120, (width - MARGIN * 2) / categories.size());
        
        for (int i = 0; i < categories.size(); i++) {
            final int categoryIndex = i;
            EchoLibCategory category = categories.get(i);
            
            Button tabButton = Button.builder(
                Component.literal(category.name),
                button -> {
                        // Only entry widgets are rebuilt; the tabs and footer buttons stay.
                        currentCategoryIndex = categoryIndex;
                    scrollOffset = 0;
                        rebuildEntries();
                }
            ).bounds(MARGIN + i * tabWidth, 35, tabWidth - 2, CATEGORY_TAB_HEIGHT).build();
            
            addRenderableWidget(tabButton);
        }
    }
    
    private void rebuildEntries() {
        // Rimuovi vecchie entries
        configEntries.forEach(configEntry -> {
            if (configEntry.widget != null) {
            removeWidget(configEntry.widget);
            }
            if (configEntry.resetButton != null) {
                removeWidget(configEntry.resetButton);
            }
        });
        configEntries.clear();
        
        // Also covers having no categories, since index 0 is then out of range.
        if (currentCategoryIndex >= categories.size()) return;
        
        EchoLibCategory category = categories.get(currentCategoryIndex);
        // The first row starts 10 pixels below the header.
        int yPos = 70;
        
        for (EchoLibEntry<?> entry : category.entries) {
            int adjustedY = yPos + scrollOffset;
            
            // Skips rows wholly above the header or starting below the footer top, while yPos
            // still advances so later rows keep their places. At height 240, a row at adjusted y
            // 214 is skipped because 214 > 210.
            if (adjustedY + ENTRY_HEIGHT < HEADER_HEIGHT || adjustedY > height - FOOTER_HEIGHT) {
                yPos += ENTRY_HEIGHT + 2;
                continue;
            }
            
            ConfigEntry configEntry = new ConfigEntry(entry, currentCategoryIndex);
            
            // Crea il widget
            int valueWidth = 100;
            // The value field sits 165 pixels from the right edge and Reset sits 60 from it; at
            // width 400 the field spans 235 to 335 and Reset 340 to 385.
            int valueX = width - MARGIN - 55 - valueWidth;
            configEntry.widget = entry.createWidget(valueX, adjustedY, valueWidth, 18, font);
            addRenderableWidget(configEntry.widget);
            
            // Bottone reset
            configEntry.resetButton = Button.builder(
                Component.literal("Reset").withStyle(ChatFormatting.GRAY),
                button -> {
                    entry.reset();
                    // Widgets read the value only when built, so rebuilding is what shows the
                    // default.
                    rebuildEntries();
                }
            ).bounds(width - MARGIN - 50, adjustedY, 45, 18).build();
            addRenderableWidget(configEntry.resetButton);
            
            configEntries.add(configEntry);
            yPos += ENTRY_HEIGHT + 2;
        }
    }
    
    private void resetCurrentCategory() {
        if (currentCategoryIndex < categories.size()) {
            EchoLibCategory category = categories.get(currentCategoryIndex);
            for (EchoLibEntry<?> entry : category.entries) {
                entry.reset();
            }
            rebuildEntries();
        }
    }
    
    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // Sfondo completamente neutro
        context.fill(0, 0, width, height, COLOR_BACKGROUND);
        
        // Header zone - sfondo completamente neutro
        context.fill(0, 0, width, HEADER_HEIGHT, COLOR_BACKGROUND);
        
        // Titolo
        context.drawCenteredString(font, title, width / 2, 15, COLOR_WHITE);
        
        // Tab category background
        if (currentCategoryIndex < categories.size() && !categories.isEmpty()) {
            int tabWidth = Math.min(120, (width - MARGIN * 2) / categories.size());
            int selectedTabX = MARGIN + currentCategoryIndex * tabWidth;
            // Covers y 35 to 55, the same band as the 20-high tab buttons placed at y 35.
            context.fill(selectedTabX, 35, selectedTabX + tabWidth - 2, 55, COLOR_SELECTED);
        }
        
        // Area contenuto
        context.fill(MARGIN, HEADER_HEIGHT, width - MARGIN, height - FOOTER_HEIGHT, 0x60000000);
        
        // Nomi delle entries
        if (currentCategoryIndex < categories.size()) {
            EchoLibCategory category = categories.get(currentCategoryIndex);
            int yPos = 70;
            
            for (EchoLibEntry<?> entry : category.entries) {
                int adjustedY = yPos + scrollOffset;
                // Must match the visibility test in rebuildEntries so labels line up with their
                // widgets.
                if (adjustedY + ENTRY_HEIGHT < HEADER_HEIGHT || adjustedY > height - FOOTER_HEIGHT) {
                    yPos += ENTRY_HEIGHT + 2;
                    continue;
                }
                
                // Draw entry label
                context.drawString(font, Component.literal(entry.name).withStyle(ChatFormatting.WHITE),
                    MARGIN + 8, adjustedY + 5, COLOR_WHITE);
                
                
                yPos += ENTRY_HEIGHT + 2;
            }
        }
        
        // Footer zone - assicura che lo sfondo sia neutro
        context.fill(0, height - FOOTER_HEIGHT, width, height, COLOR_BACKGROUND);
        
        // Draws the widgets over the labels and fills; tooltips follow so they appear on top.
        super.render(context, mouseX, mouseY, delta);
        
        // Renderizza tooltip se il mouse è su una entry
        renderTooltips(context, mouseX, mouseY);
    }
    
    /**
     * An exception from the getter counts as no description.
     */
    private String getEntryDescription(EchoLibEntry<?> entry) {
        try {
            return entry.getDescription();
        } catch (Exception e) {
            return null;
        }
    }
    
    private void renderTooltips(GuiGraphics context, int mouseX, int mouseY) {
        // Controlla se il mouse è sopra il widget di una entry
        for (ConfigEntry configEntry : configEntries) {
            if (configEntry.widget == null) continue;
            
            if (configEntry.widget.isMouseOver(mouseX, mouseY)) {
                String description = getEntryDescription(configEntry.entry);
                if (description != null) {
                    context.renderTooltip(font, Component.literal(description), mouseX, mouseY);
                }
                // Stops at the first widget under the mouse, even when it has no description.
                break;
            }
        }
    }
    
    /**
     * At height 240 the visible area is 240 - 60 - 30 - 20 = 130. Ten entries take 260, so
     * scrollOffset is clamped to [-130, 0], and each wheel step of 1.0 moves it 10 pixels. Returns
     * false when the pointer is outside the content band or everything fits.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseY >= HEADER_HEIGHT && mouseY <= height - FOOTER_HEIGHT) {
            int entryCount = currentCategoryIndex < categories.size() ? 
                categories.get(currentCategoryIndex).entries.size() : 0;
            int visibleArea = height - HEADER_HEIGHT - FOOTER_HEIGHT - 20;
            int totalHeight = entryCount * (ENTRY_HEIGHT + 2);
            
            if (totalHeight > visibleArea) {
                scrollOffset += (int)(verticalAmount * 10);
                int maxScroll = 0;
                int minScroll = -(totalHeight - visibleArea);
                scrollOffset = Math.max(minScroll, Math.min(maxScroll, scrollOffset));
                rebuildEntries();
                return true;
            }
        }
        return false;
    }
    
    public void onClose() {
        if (minecraft != null) {
            // Clearing the snapshot makes the next opening take a fresh one; with no client set,
            // nothing happens.
            restoreActions = null;
            minecraft.setScreen(parent);
        }
    }

    /**
     * Captures the value at call time; the generic parameter lets a wildcard entry be set with a
     * value of its own type.
     */
    private static <T> Runnable restoreAction(EchoLibEntry<T> entry) {
        T value = entry.getValue();
        return () -> entry.setValue(value);
    }

    /**
     * Gives the same result as EchoLibAPI.createScreen.
     */
    public static EchoLibScreen create(Screen parent, String title) {
        return new EchoLibScreen(parent, Component.literal(title));
    }
}
