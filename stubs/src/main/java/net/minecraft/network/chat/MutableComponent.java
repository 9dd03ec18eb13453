// Stand-in for Minecraft's MutableComponent: a literal text or a translation key with arguments, a colour and
// appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    /**
     * Only %s and %N$s are matched; Minecraft's translations also turn %% into a literal percent
     * sign.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String text;
    private final Object @Nullable [] args;
    private final List<Component> siblings = new ArrayList<>();
    private @Nullable ChatFormatting style;

    MutableComponent(String text, Object @Nullable [] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * Replaces any earlier formatting; Minecraft's withStyle adds the formatting to the existing
     * style, so a colour and bold can combine.
     */
    public MutableComponent withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public @Nullable ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (args == null) {
            out.append(text);
        } else {
            // %s takes the arguments in turn, %N$s the Nth one.
            Matcher m = ARG.matcher(Language.getInstance().getOrDefault(text));
            int next = 0;
            while (m.find()) {
                Object arg = args[m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++];
                m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
            }
            m.appendTail(out);
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String toString() {
        return getString();
    }
}
