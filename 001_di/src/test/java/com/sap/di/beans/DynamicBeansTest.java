/*
 * Checks that DynamicBeans implements @DynamicBean interfaces from their getters and setters, with
 * value-based equals, hashCode and toString and a Gson that reads and writes them. It also checks
 * that SnakeYAML with DynamicBeansConstructor loads them. Counter covers a byte, a primitive
 * array, a nested generic type and a setter with no getter. Project and Part cover beans nested in
 * lists and a @FieldName key that differs from the property name.
 */
package com.sap.di.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class DynamicBeansTest {

    @DynamicBean
    public interface Project {

        String getId();

        void setId(String id);

        List<Part> getParts();

        void setParts(List<Part> parts);
    }

    @DynamicBean
    public interface Part {

        String getName();

        void setName(String name);

        @FieldName("build-parameters")
        Map<String, Object> getBuildParameters();

        void setBuildParameters(Map<String, Object> buildParameters);
    }

    @DynamicBean
    public interface Counter {

        byte getFlag();

        void setFlag(byte flag);

        int[] getCounts();

        void setCounts(int[] counts);

        List<Map.Entry<String, Integer>> getPairs();

        void setPairs(List<Map.Entry<String, Integer>> pairs);

        void setNote(String note);
    }

    @Test
    void beansWithBytesArraysNestedTypesAndWriteOnlyProperties() {
        Counter a = DynamicBeans.create(Counter.class);
        Counter b = DynamicBeans.create(Counter.class);
        a.setFlag((byte) 7);
        b.setFlag((byte) 7);
        a.setCounts(new int[] {1, 2});
        b.setCounts(new int[] {1, 2});

        // The two int[] values are separate instances, so equality and the equal hash codes
        // require the arrays to be compared by content.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertTrue(a.toString().contains("flag=7"), a.toString());
        // Expects counts before flag, the reverse of their declared order, and leaves out the
        // unset pairs and the write-only note.
        assertEquals("{\"counts\":[1,2],\"flag\":7}", DynamicBeans.getGson().toJson(a));
    }

    @Test
    void beansAreReadFromYamlAndWrittenAndReadAsJson() {
        // The YAML key build-parameters reaches setBuildParameters only through the @FieldName
        // mapping on its getter.
        Project project = new Yaml(new DynamicBeansConstructor())
            .loadAs("id: app\nparts:\n  - name: web\n    build-parameters: {builder: zip}\n", Project.class);

        Part part = project.getParts().get(0);
        assertEquals("app", project.getId());
        assertEquals("web", part.getName());
        assertEquals(Map.of("builder", "zip"), part.getBuildParameters());

        String json = DynamicBeans.getGson().toJson(project);
        // Gson writes the same build-parameters key, so the YAML and JSON forms share their names.
        assertTrue(json.contains("\"build-parameters\":{\"builder\":\"zip\"}"), json);
        assertEquals(project, DynamicBeans.getGson().fromJson(json, Project.class));

        // The clone must equal the source but hold its own parts list, so changes to one list do
        // not show in the other.
        Project copy = DynamicBeans.clone(project);
        assertEquals(project, copy);
        assertNotSame(project.getParts(), copy.getParts());
    }
}
