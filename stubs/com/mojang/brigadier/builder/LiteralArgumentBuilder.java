/*
 * Unlike Brigadier's, this builder lacks then and requires, so nodes get no children or
 * requirement.
 */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

/** Stand-in for Brigadier's literal builder: a word with a command and/or a redirect. */
public class LiteralArgumentBuilder<S> {

    private final String literal;
    private Command<S> command;
    private LiteralCommandNode<S> redirect;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> redirect(LiteralCommandNode<S> target) {
        this.redirect = target;
        return this;
    }

    public LiteralCommandNode<S> build() {
        return new LiteralCommandNode<>(literal, command, redirect);
    }
}
