package com.sap.di.ext.mta.types;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.proc.ProcessingHelper;

import java.io.Reader;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Transforms a resource definition containing "path" configuration parameter to a definition with
 * the "config" parameter containing the contents of the file under the "path".
 */
@Singleton
public class ResourceConfigTransformer {

    /**
     * A single shared instance is kept, which only works while it stays stateless, so fields must
     * not be added to it.
     */
    private static final Gson GSON = new Gson();

    public static final String CONFIG_FILE_PARAM = "path";
    public static final String CONFIG_PARAM = "config";

    /**
     * Transform concrete resource defined by the MTA descriptor.
     *
     * @param resource   Resource to transform.
     * @param readerProv Provider of readers for external files.
     * @throws MtaException Configuration file can't be read or doesn't contain valid JSON.
     */
    public void transform(Resource resource, ProcessingHelper.ConfigProvider readerProv)
        throws MtaException {
        final Map<String, Object> map = resource.getParameters();
        final Object pathValue = map.get(CONFIG_FILE_PARAM);
        // Anything but a non-empty String under "path" leaves the resource untouched and reads no
        // file.
        if ((pathValue == null) || (!(pathValue instanceof String)) || pathValue.toString()
            .isEmpty()) {
            return;
        }
        final String path = pathValue.toString();
        Object config;
        try (Reader reader = readerProv.openReader(path)) {
            config = GSON.fromJson(reader, Object.class);
        } catch (JsonSyntaxException e) {
            throw new MtaException(MtaMessage.INVALID_CONFIG_JSON.get(path), e);
        } catch (Exception e) {
            throw new MtaException(MtaMessage.MELFORMED_PATH_PARAMETER.get(path), e);
        }
        // An inline "config" overlays the file contents, so inline values win. Normalizing after
        // the merge also converts numbers that came from the inline part.
        config = normalizeWholeNumbers(mergeConfig(config, map));
        // Dropping "path" makes a second transform of the same resource return early.
        map.remove(CONFIG_FILE_PARAM);
        map.put(CONFIG_PARAM, config);
    }

    private Object mergeConfig(Object config, Map<String, Object> map) {
        final Object configParam = map.get(CONFIG_PARAM);
        if (configParam == null) {
            return config;
        }
        return merge(config, configParam);
    }

    /**
     * {@link Gson} parses all numbers as <code>double</code>. In the mta.yaml, whole numbers are
     * common. This rewrites whole numbers as {@link Long}.
     * Example: <code>2.0</code> gives <code>2</code>. Maps and lists are processed recursively
     * and updated in place.
     *
     * @param obj Any type.
     * @return A {@link Long} for a whole-number {@link Double}, otherwise the input value.
     */
    static Object normalizeWholeNumbers(Object obj) {
        if (obj instanceof Map) {
            @SuppressWarnings("unchecked")
            final Map<String, Object> m = (Map<String, Object>) obj;
            // This updates entries in place, so the map must be mutable.
            m.replaceAll((k, v) -> normalizeWholeNumbers(v));
        } else if (obj instanceof List) {
            final ListIterator<Object> it = ((List<Object>) obj).listIterator();
            while (it.hasNext()) {
                it.set(normalizeWholeNumbers(it.next()));
            }
        } else if (obj instanceof Double) {
            final Double d = (Double) obj;
            // 2.0 becomes 2L, while 2.5 is kept. NaN, infinities and values beyond the long range
            // fail this test and stay Double, because longValue clamps or yields 0.
            if (d.longValue() == d.doubleValue()) {
                return d.longValue();
            }
        }
        return obj;
    }

    /**
     * Overlays a value with another, detecting and applying the correct merge mechanism
     * depending on the datatypes of base and overlay. Recurses if the datatypes match.
     *
     * @param base    Original value.
     * @param overlay Value to overlay.
     * @return If <code>overlay</code> is of the same type as <code>base</code> and either a map
     * or a list, they are merged into <code>base</code>. In all other cases, <code>overlay</code>.
     */
    @SuppressWarnings("unchecked")
    private static Object merge(Object base, Object overlay) {
        if (overlay instanceof Map && base instanceof Map) {
            final Map<String, Object> b = (Map<String, Object>) base;
            final Map<String, Object> o = (Map<String, Object>) overlay;
            // A key missing from the base gives a null base, so the overlay value is taken as is.
            o.forEach((k, v) -> b.put(k, merge(b.get(k), v)));
            return base;
        }
        if (overlay instanceof List && base instanceof List) {
            ((List<Object>) base).addAll((List<Object>) overlay);
            return base;
        }
        return overlay;
    }
}
