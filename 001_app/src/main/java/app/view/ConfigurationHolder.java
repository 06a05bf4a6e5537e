/*
 * Holds a name and five values looked up, in final fields, from configuration maps keyed by Class
 * objects. The constructor copies fallback and then primary into one map, so primary wins on
 * duplicate keys. renderer and styles are read from that merged map. builder, serializer and
 * registry are read from primary alone and stay null when primary lacks them. The key classes are
 * loaded lazily through LabelItem and cached in its static fields.
 */
package app.view;

import b.B.N6;
import b.B.VK;
import b.B.Vl;
import b.B.b0;
import b.B.iE;
import java.util.HashMap;
import java.util.Map;

final class ConfigurationHolder {
    final Vl renderer;

    final String name;

    final b0 styles;

    final N6 builder;

    final iE serializer;

    final VK registry;

    public ConfigurationHolder(final Map primary, final Map fallback, final String name) {
        HashMap merged = new HashMap();
        merged.putAll(fallback);
        merged.putAll(primary);
        this.renderer = (Vl)merged.get(LabelItem.rendererClass == null ? (LabelItem.rendererClass = LabelItem.loadClass("b.B.Vl")) : LabelItem.rendererClass);
        this.styles = (b0)merged.get(LabelItem.stylesClass == null ? (LabelItem.stylesClass = LabelItem.loadClass("b.B.b0")) : LabelItem.stylesClass);
        this.builder = (N6)primary.get(LabelItem.builderClass == null ? (LabelItem.builderClass = LabelItem.loadClass("b.B.N6")) : LabelItem.builderClass);
        this.serializer = (iE)primary.get(LabelItem.serializerClass == null ? (LabelItem.serializerClass = LabelItem.loadClass("b.B.iE")) : LabelItem.serializerClass);
        this.registry = (VK)primary.get(LabelItem.registryClass == null ? (LabelItem.registryClass = LabelItem.loadClass("b.B.VK")) : LabelItem.registryClass);
        this.name = name;
    }
}
