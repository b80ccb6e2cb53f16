/*
 * Each test builds an EchoLibScreen through EchoLibAPI, with getters and setters bound to the
 * fields below. It opens the screen with open, which makes a new Minecraft window and sets the
 * screen. It then acts through widgets found by position or label, and checks the fields, the
 * widget list or the text lines that one rendered frame records. The helpers read minecraft, so
 * open or openTall must run before rowWidgets, box, button or frame. Expected coordinates follow
 * from the window size: at width 400 the value column sits at x 235, and rows start at y 70, 26
 * apart.
 */
package com.bravira.echolib.api;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.bravira.echolib.example.ExampleClient;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

/**
 * Drives EchoLib as its hosts do: the entrypoint that fabric.mod.json names, screens built through
 * EchoLibAPI and opened in the stand-in Minecraft, buttons pressed, text typed, frames read.
 */
class EchoLibScreenTest {
    /**
     * These opening values differ from every default passed in build (10, 20, true, "default",
     * 50), so a reset or a restore always shows in the field.
     */
    private int intValue = 1;
    private long longValue = 2;
    private boolean boolValue = false;
    private String text = "a";
    private int otherValue = 5;
    /**
     * Each Done on a screen built here adds one "intValue text" line; Cancel must add none.
     */
    private final List<String> saved = new ArrayList<>();
    private Minecraft minecraft;

    /**
     * There are two categories and General is shown first, so the Other entry is not in rowWidgets
     * until its tab is pressed.
     */
    private EchoLibScreen build(Screen parent) {
        EchoLibScreen screen = EchoLibAPI.createScreen(parent, "Settings");
        EchoLibCategory general = screen.addCategory("General");
        general.addIntEntry("Int", () -> intValue, value -> intValue = value, 10).setDescription("An int");
        general.addLongEntry("Long", () -> longValue, value -> longValue = value, 20L);
        general.addBooleanEntry("Bool", () -> boolValue, value -> boolValue = value, true);
        general.addStringEntry("Text", () -> text, value -> text = value, "default");
        screen.addCategory("Other").addIntEntry("Other", () -> otherValue, value -> otherValue = value, 50);
        return screen.setSaveAction(() -> saved.add(intValue + " " + text));
    }

    /**
     * A new Minecraft on each call, so setScreen runs init at the given size and the helpers read
     * this window.
     */
    private EchoLibScreen open(EchoLibScreen screen, int width, int height) {
        minecraft = new Minecraft(width, height);
        minecraft.setScreen(screen);
        return screen;
    }

    /** Ten int entries at a height of 310, where their 260 overflow the 200 visible. */
    private EchoLibScreen openTall() {
        EchoLibScreen screen = EchoLibAPI.createScreen(null, "Tall");
        EchoLibCategory category = screen.addCategory("Many");
        for (int i = 0; i < 10; i++) {
            category.addIntEntry("E" + i, () -> 0, value -> { }, 0);
        }
        return open(screen, 400, 310);
    }

    /**
     * Picks the value widgets by their x, width - 165 (235 at width 400), keeping the screen's
     * order, so index 0 is the first row shown.
     */
    private List<AbstractWidget> rowWidgets() {
        return minecraft.screen.children().stream()
            .filter(widget -> widget.getX() == minecraft.screen.width - 165).collect(Collectors.toList());
    }

    private List<Integer> rowYs() {
        return rowWidgets().stream().map(AbstractWidget::getY).collect(Collectors.toList());
    }

    /**
     * Throws ClassCastException for a row whose widget is the Yes/No button, such as General's
     * third row.
     */
    private EditBox box(int row) {
        return (EditBox) rowWidgets().get(row);
    }

    /**
     * There are four Reset buttons, so this returns the first one added, which the reset test
     * shows belongs to the Int row; throws NoSuchElementException when no button has the label.
     */
    private Button button(String label) {
        return (Button) minecraft.screen.children().stream()
            .filter(widget -> widget instanceof Button && widget.getMessage().getString().equals(label))
            .findFirst().orElseThrow();
    }

    /**
     * A new GuiGraphics on each call, so the list holds only this frame's calls.
     */
    private List<String> frame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, mouseX, mouseY, 0);
        return graphics.calls();
    }

    private static List<String> tooltips(List<String> frame) {
        return frame.stream().filter(line -> line.startsWith("renderTooltip")).collect(Collectors.toList());
    }

    @Test
    void modStartRunsTheEntrypointThatFabricModJsonNames() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so a failing start does not
        // leave later output captured.
        System.setOut(new PrintStream(printed, true));
        try {
            ExampleClient.startMods();
        } finally {
            System.setOut(out);
        }
        // The trimmed output must equal this one line, so nothing else may be printed during the
        // start.
        assertEquals("[EchoLib] Config library loaded!", printed.toString().trim());
    }

    @Test
    void builtScreenShowsTitleAndEntriesInOrderAndReturnsToItsParent() {
        EchoLibScreen parent = EchoLibScreen.create(null, "Parent");
        open(build(parent), 400, 300);
        List<String> frame = frame(0, 0);
        // Labels sit at x 18 and at each row's y plus 5 (row 70 gives 75), in the order the
        // entries were added.
        assertEquals(List.of("drawString 18,75 Int", "drawString 18,101 Long", "drawString 18,127 Bool",
            "drawString 18,153 Text"), frame.stream().filter(line -> line.startsWith("drawString 18,"))
            .collect(Collectors.toList()));
        assertTrue(frame.contains("drawCenteredString 200,15 Settings"));
        // Cancel on a screen that has a parent returns to that parent, not to null.
        button("Cancel").onPress();
        assertSame(parent, minecraft.screen);
    }

    @Test
    void factoryBuildsAFreshScreenOnEveryCall() {
        // An array, so the lambda can count how often the builder runs.
        int[] runs = {0};
        EchoLibScreenFactory factory = EchoLibAPI.createFactory("Settings", screen -> {
            runs[0]++;
            screen.addCategory("General").addIntEntry("Int", () -> intValue, value -> intValue = value, 10);
        });
        Screen first = factory.create(null);
        Screen second = factory.create(first);
        assertNotSame(first, second);
        // Two create calls give two builder runs, so the factory does not reuse a built screen.
        assertEquals(2, runs[0]);
        open((EchoLibScreen) second, 400, 300);
        assertEquals(1, rowWidgets().size());
        button("Cancel").onPress();
        assertSame(first, minecraft.screen);
    }

    @Test
    void openingLaysOutTabsRowsAndCentredBottomButtons() {
        open(build(null), 400, 300);
        // Tab step (400 - 2 times 10) / 2 = 190 is capped at 120, so Other starts at 10 + 120 =
        // 130.
        assertEquals(List.of(10, 130), List.of(button("General").getX(), button("Other").getX()));
        assertEquals(List.of(70, 96, 122, 148), rowYs());
        assertEquals(4, minecraft.screen.children().stream()
            .filter(widget -> widget.getMessage().getString().equals("Reset")).count());
        // Three 60-wide buttons 10 apart span 200, centred from (400 - 200) / 2 = 100; their y is
        // 300 - 25 = 275.
        assertEquals(List.of(100, 170, 240), List.of(button("Done").getX(), button("Cancel").getX(),
            button("Reset All").getX()));
        assertEquals(275, button("Done").getY());
    }

    @Test
    void frameDrawsTitleTabHighlightLabelsWidgetsAndTooltip() {
        open(build(null), 400, 300);
        List<String> frame = frame(240, 75);
        // Value text is drawn at box x + 4 (235 + 4 = 239), and the Yes/No label is centred at
        // 285, half of a 100-wide button past 235; the General tab highlight runs from 10 to 128.
        assertTrue(frame.containsAll(List.of("drawCenteredString 200,15 Settings", "fill 10,35 128,55 #FF5555FF",
            "drawString 18,75 Int", "drawString 239,75 1", "drawCenteredString 285,127 No",
            "drawString 239,153 a", "drawCenteredString 130,281 Done")), frame.toString());
        // Mouse (240, 75) lies inside the first box, whose entry is the only one with a
        // description.
        assertEquals(List.of("renderTooltip 240,75 An int"), tooltips(frame));
    }

    @Test
    void editingWritesThroughTheSetters() {
        open(build(null), 400, 300);
        // setValue calls the responder, so each edit reaches its setter at once, before Done.
        box(0).setValue("42");
        box(1).setValue("-7");
        Button bool = (Button) rowWidgets().get(2);
        bool.onPress();
        // A string entry stores empty text as it is, unlike the number boxes.
        box(3).setValue("");
        assertEquals(42, intValue);
        assertEquals(-7L, longValue);
        assertTrue(boolValue);
        assertEquals("Yes", bool.getMessage().getString());
        // The Yes/No label carries its colour in the component's formatting: GREEN for true, RED
        // for false.
        assertEquals(ChatFormatting.GREEN, bool.getMessage().getFormatting());
        assertEquals("", text);
        bool.onPress();
        assertFalse(boolValue);
        assertEquals(ChatFormatting.RED, bool.getMessage().getFormatting());
    }

    @Test
    void numberFieldsKeepTheValueWhenTextDoesNotParse() {
        open(build(null), 400, 300);
        // 3000000000 is above the int maximum of 2147483647, so the int keeps 1, just as with the
        // other unparsable texts, while the long accepts it below.
        for (String typed : new String[] {"", "-", "3000000000", "x"}) {
            box(0).setValue(typed);
        }
        assertEquals(1, intValue);
        for (String typed : new String[] {"", "-", "x"}) {
            box(1).setValue(typed);
        }
        assertEquals(2L, longValue);
        box(1).setValue("3000000000");
        assertEquals(3000000000L, longValue);
    }

    @Test
    void resetPutsOneEntryBackAndRebuildsTheRows() {
        open(build(null), 400, 300);
        box(0).setValue("42");
        box(3).setValue("changed");
        // The first Reset restores the Int row to 10 and leaves text at "changed".
        button("Reset").onPress();
        assertEquals(10, intValue);
        assertEquals("changed", text);
        // The rebuilt box shows the reset value rather than the typed 42.
        assertEquals("10", box(0).getValue());
    }

    @Test
    void resetAllResetsOnlyTheShownCategory() {
        open(build(null), 400, 300);
        box(0).setValue("42");
        button("Reset All").onPress();
        // otherValue stays 5 although its default is 50, because Other is not the category shown.
        assertEquals(List.of(10, 20L, true, "default", 5), List.of(intValue, longValue, boolValue, text, otherValue));
        assertEquals("10", box(0).getValue());
    }

    @Test
    void switchingTabShowsThatCategoryFromTheTop() {
        EchoLibScreen tall = openTall();
        // Scrolls 30 pixels down (10 per unit); pressing the tab that is already shown still puts
        // the first row back at 70.
        tall.mouseScrolled(100, 100, 0, -3);
        button("Many").onPress();
        assertEquals(70, rowYs().get(0));
        open(build(null), 400, 300);
        button("Other").onPress();
        assertEquals(List.of("5"), rowWidgets().stream().map(widget -> ((EditBox) widget).getValue())
            .collect(Collectors.toList()));
        // The highlight moves to the second tab, from 130 to 248.
        assertTrue(frame(0, 0).containsAll(List.of("drawString 18,75 Other", "fill 130,35 248,55 #FF5555FF")));
    }

    @Test
    void scrollingMovesRowsWithinItsBoundsAndCullsRowsOutsideTheArea() {
        EchoLibScreen screen = openTall();
        // Rows fall at 70 + 26 times i; the tenth, at 304, is past the area, so nine remain and
        // the ninth sits at 278.
        assertEquals(9, rowYs().size());
        assertEquals(278, rowYs().get(8));
        // Already at the top, the offset stays 0, yet the scroll counts as handled because the
        // content overflows.
        assertTrue(screen.mouseScrolled(100, 100, 0, 1));
        assertEquals(70, rowYs().get(0));
        assertTrue(screen.mouseScrolled(100, 100, 0, -1));
        assertEquals(60, rowYs().get(0));
        // The offset is clamped to 260 - 200 = 60 pixels.
        screen.mouseScrolled(100, 100, 0, -100);
        // At -60 the first row is above the area; the others keep their 26 spacing.
        assertEquals(List.of(36, 62, 88, 114, 140, 166, 192, 218, 244), rowYs());
    }

    @Test
    void scrollingIsIgnoredWithoutOverflowOrOutsideTheContentArea() {
        EchoLibScreen screen = open(build(null), 400, 300);
        // All four rows fit in the area, so there is nothing to scroll.
        assertFalse(screen.mouseScrolled(100, 100, 0, -1));
        screen = openTall();
        // y 59 is just above the content area and y 281 just below it; neither scroll moves the
        // first row from 70.
        assertFalse(screen.mouseScrolled(100, 59, 0, -1));
        assertFalse(screen.mouseScrolled(100, 281, 0, -1));
        assertEquals(70, rowYs().get(0));
    }

    @Test
    void tabsSplitTheWidthBetweenTheMarginsUpTo120() {
        EchoLibScreen screen = EchoLibAPI.createScreen(null, "Tabs");
        for (String name : new String[] {"A", "B", "C", "D"}) {
            screen.addCategory(name);
        }
        open(screen, 300, 300);
        // (300 - 20) / 4 = 70 is under 120, so the tabs are 70 apart, starting at 10.
        assertEquals(List.of(10, 80, 150, 220), List.of(button("A").getX(), button("B").getX(),
            button("C").getX(), button("D").getX()));
    }

    @Test
    void tooltipOnlyForTheWidgetUnderTheMouseWithADescription() {
        open(build(null), 400, 300);
        // One point is over the Long box, whose entry has no description, and the other is over
        // the Int label, which is no widget; neither gives a tooltip.
        assertEquals(List.of(), tooltips(frame(240, 101)));
        assertEquals(List.of(), tooltips(frame(18, 75)));
    }

    @Test
    void doneSavesThenClosesAndCancelPutsBackTheOpeningValuesWithoutSaving() {
        EchoLibScreen screen = open(build(null), 400, 300);
        box(0).setValue("7");
        button("Reset All").onPress();
        // Even after a re-init at another size, Cancel restores the values from when the screen
        // was opened, not the ones left by Reset All.
        screen.init(minecraft, 300, 300);
        button("Cancel").onPress();
        assertEquals(List.of(), saved);
        // Closing a screen that has no parent sets the current screen to null.
        assertNull(minecraft.screen);
        assertEquals(List.of(1, 2L, false, "a"), List.of(intValue, longValue, boolValue, text));
        // Reopened after Cancel; Done then saves the current int, 1, together with the new text b.
        open(screen, 400, 300);
        box(3).setValue("b");
        button("Done").onPress();
        assertEquals(List.of("1 b"), saved);
        assertNull(minecraft.screen);
        // After this open, Cancel keeps b, because the values it restores are the ones present at
        // this open.
        open(screen, 400, 300);
        button("Cancel").onPress();
        assertEquals("b", text);
        // A screen with no save action still closes on Done.
        open(EchoLibScreen.create(null, "No save"), 400, 300);
        button("Done").onPress();
        assertNull(minecraft.screen);
    }
}
