package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget: a box with a message. */
public abstract class class_339 {

    final int x;
    int y;
    final int width;
    final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** A left click at this mouse x. */
    public abstract void onClick(double mouseX);

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** Drawn plainly: the box, then the message centred in it. */
    void render(class_332 ctx, class_327 tr) {
        ctx.method_25294(x, y, x + width, y + height, 0xFF404040);
        String text = message.getString();
        ctx.method_25303(tr, text, x + (width - tr.method_1727(text)) / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public String toString() {
        return message.getString() + " [" + x + "," + y + " " + width + "x" + height + "]";
    }
}
