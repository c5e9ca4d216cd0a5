package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

/**
 * Stand-in for Brigadier's dispatcher, literals only. A redirect hands the input after its word to
 * the target node's children; a line ending on the redirecting word runs that word's own command.
 */
public class CommandDispatcher<S> {

    public final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.children.put(node.literal, node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralCommandNode<S> node = root;
        for (int i = 0; i < words.length; i++) {
            node = node.children.get(words[i]);
            if (node == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            if (node.redirect != null && i + 1 < words.length) {
                node = node.redirect;
            }
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
