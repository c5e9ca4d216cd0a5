package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Brigadier's literal node: a word, its command, its redirect and its children. */
public class LiteralCommandNode<S> {

    public final String literal;
    public final Command<S> command;
    public final LiteralCommandNode<S> redirect;
    public final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command, LiteralCommandNode<S> redirect) {
        this.literal = literal;
        this.command = command;
        this.redirect = redirect;
    }
}
