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

    @Test
    void beansAreReadFromYamlAndWrittenAndReadAsJson() {
        Project project = new Yaml(new DynamicBeansConstructor())
            .loadAs("id: app\nparts:\n  - name: web\n    build-parameters: {builder: zip}\n", Project.class);

        Part part = project.getParts().get(0);
        assertEquals("app", project.getId());
        assertEquals("web", part.getName());
        assertEquals(Map.of("builder", "zip"), part.getBuildParameters());

        String json = DynamicBeans.getGson().toJson(project);
        assertTrue(json.contains("\"build-parameters\":{\"builder\":\"zip\"}"), json);
        assertEquals(project, DynamicBeans.getGson().fromJson(json, Project.class));

        Project copy = DynamicBeans.clone(project);
        assertEquals(project, copy);
        assertNotSame(project.getParts(), copy.getParts());
    }
}
