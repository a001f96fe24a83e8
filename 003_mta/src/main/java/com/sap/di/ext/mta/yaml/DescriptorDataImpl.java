/*
 * Produces edited copies of an MTA descriptor's YAML text by splicing, not by re-serializing the
 * whole document. Each public method finds a node in the parsed node tree (manifestNode) and reads
 * its start and end marks, which are character offsets into originalText. It then joins substrings
 * of originalText with generated or literal snippets. Neither originalText nor the node tree is
 * changed, so every call starts from the same original text and returns a complete new document.
 * New content comes from a lazily built SnakeYAML dumper, using the line break detected in the
 * original text.
 */
package com.sap.di.ext.mta.yaml;

import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.RequiredSymbol;
import com.sap.di.ext.mta.dto.Resource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;

public class DescriptorDataImpl implements DescriptorData {
  private static final String SEC_MODULES = "modules";
  private static final String SEC_RESOURCES = "resources";
  private static final String SEC_REQUIRES = "requires";
  private static final String SEC_PROPERTIES = "properties";
  private static final String SEC_GROUP = "group";

  /**
   * Source of every splice; the marks of manifestNode and its children must be offsets into
   * exactly this string.
   */
  private final String originalText;
  private final DesignDescriptor manifest;
  private final MappingNode manifestNode;
  private final YamlProvider yamlProvider;
  /**
   * Detected lazily by getLineBreak and then cached; null until the first call that emits text.
   */
  private DumperOptions.LineBreak lineBreak;
  /**
   * Built on first use by generateYaml so that it already carries the detected line break.
   */
  private Yaml yamlGenerator;

  public DescriptorDataImpl(String originalText, DesignDescriptor manifest, MappingNode manifestNode, YamlProvider yamlProvider) {
    this.originalText = originalText;
    this.manifest = manifest;
    this.manifestNode = manifestNode;
    this.yamlProvider = yamlProvider;
  }

  public DesignDescriptor getDescriptor() {
    return manifest;
  }

  public String addModule(DesignModule module) throws MtaYamlException {
    return addRootListNodeToYaml(module, SEC_MODULES, manifestNode);
  }

  public String addResource(Resource resource) throws MtaYamlException {
    return addRootListNodeToYaml(resource, SEC_RESOURCES, manifestNode);
  }

  /**
   * getMappingNode throws when the modules or requires section is missing or an index is out of
   * range, so the null checks below only return early in the cases it lets through.
   */
  public String addProperty(int moduleIndex, int requiresIndex, Map<String, Object> properties) throws MtaYamlException {
    final MappingNode moduleNode = getMappingNode(manifestNode, SEC_MODULES, moduleIndex);
    if (moduleNode == null) {
      return originalText;
    }

    NodeTuple modulesTuple = getPropertyTuple(manifestNode, SEC_MODULES);
    if (modulesTuple == null) {
      return originalText;
    }

    MappingNode requiresNode = getMappingNode(moduleNode, SEC_REQUIRES, requiresIndex);
    if (requiresNode == null) {
      return originalText;
    }
    // May be null when the requires entry has no properties key; addPropertyToModule then chooses
    // between adding a new section, appending to an existing map, or replacing a non-map value.
    final NodeTuple propertiesTuple = getPropertyTuple(requiresNode, SEC_PROPERTIES);
    return addPropertyToModule(modulesTuple, requiresNode, propertiesTuple, properties);
  }

  /**
   * Returns the unchanged text when there is no modules sequence; an out-of-range index throws
   * instead.
   */
  public String removeModule(int moduleIndex) throws MtaYamlException {
     SequenceNode sequence = getSectionNode(manifestNode, SEC_MODULES);
     if (null == sequence) {
       return originalText;
     }

     List<Node> sequenceNodes = sequence.getValue();
     if (moduleIndex < 0 || moduleIndex >= sequenceNodes.size()) {
       throw new IndexOutOfBoundsException(String.format("No module at index %s", moduleIndex));
     }

     Node moduleNode = sequenceNodes.get(moduleIndex);
     int removeStart, removeEnd;

     // Block style cuts from the module's bullet to the end of its deepest last value, so the line
     // break after that value is kept.
     if (!sequence.getFlowStyle()) {
       // BLOCK style - use '-' markers
       Node lastNode = getLastSubNode(moduleNode);
       //Find the '-' that goes with the module we want to remove
       int minusIdx = moduleNode.getStartMark().getIndex() - 1;
       // Walks left from just before the module's first character to its bullet, stepping over the
       // spaces between them.
       while (originalText.charAt(minusIdx) != '-') {
         minusIdx--;
       }
       return originalText.substring(0, minusIdx) + originalText.substring(lastNode.getEndMark().getIndex());
     }

     // FLOW style - use ',' markers
     if (moduleIndex == 0) {
       // Flow style: for a later entry the cut starts at the previous entry's end, which removes
       // the separating comma. For example, removing index 1 from "[a, b, c]" keeps "[a" plus ",
       // c]", giving "[a, c]".
       removeStart = moduleNode.getStartMark().getIndex();
     } else {
       Node prevNode = sequenceNodes.get(moduleIndex - 1);
       removeStart = prevNode.getEndMark().getIndex();
     }

     // For the first of several entries the cut runs up to the next entry's start, so "[a, b]"
     // becomes "[b]"; a sole entry removes only its own text, giving "[]".
     if (moduleIndex == 0 && sequenceNodes.size() != 1) {
       Node nextNode = sequenceNodes.get(1);
       removeEnd = nextNode.getStartMark().getIndex();
     }
     else {
       removeEnd = moduleNode.getEndMark().getIndex();
     }

     return originalText.substring(0, removeStart)
      + originalText.substring(removeEnd);
  }

  /*
   * gets the MappingNode for the module and replaces the content of its 'path' tuple with the new path
  */
  public String changeModulePath(int moduleIndex, String newPath) throws MtaYamlException {
    MappingNode moduleNode = getMappingNode(manifestNode, SEC_MODULES, moduleIndex);
    if (moduleNode == null) {
      return originalText;
    }
    // A module without a path key is reported as an MtaYamlException, not left unchanged.
    NodeTuple pathTuple = getPropertyTuple(moduleNode, "path");
    if (pathTuple == null) {
      final String message = MtaMessage.MODULE_PATH_NOT_FOUND.get("", "");
      throw new MtaYamlException(message);
    }
    // Only the value's characters are replaced; the key, colon and surrounding whitespace stay as
    // written.
    int pathStart = pathTuple.getValueNode().getStartMark().getIndex();
    int pathEnd = pathTuple.getValueNode().getEndMark().getIndex();
    Boolean flowStyle = moduleNode.getFlowStyle();
    // The dumper writes the string as a complete scalar document ending in a line break, which the
    // next step strips using the cached line-break length.
    String pathLiteral = generateYaml(newPath, flowStyle ? DumperOptions.FlowStyle.FLOW : DumperOptions.FlowStyle.BLOCK);

    // remove the trailing line break from the generated path literal
     pathLiteral = pathLiteral.substring(0, pathLiteral.length() - getLineBreak().getString().length());

    return originalText.substring(0, pathStart) + pathLiteral + originalText.substring(pathEnd);
  }

  /**
   * Adds a required artifact to the module and outputs the corresponding YAML
   *
   * @param moduleIndex Index of the module to be processed.
   * @param req         RequiredSymbol instance to be added in the required yaml string.
   * @return The yaml string with the required artifact added at the moduleIndex
   */
  public String addModuleRequires(int moduleIndex, RequiredSymbol req) throws MtaYamlException {
    final MappingNode moduleNode = getMappingNode(manifestNode, SEC_MODULES, moduleIndex);
    if (moduleNode == null) {
      return originalText;
    }
    // The module mapping is the parent, so a new requires key and its entries are indented from
    // the module's column.
    return addRootListNodeToYaml(req, SEC_REQUIRES, moduleNode);
  }

  /**
   * Sets the group name for a module's required artifact.
   *
   * @param moduleIndex   Index of the module to be processed.
   * @param requiresIndex Index of the artifact to be updated in the module with moduleIndex.
   * @param groupName     Name of the group to be added
   * @return The yaml string with the group added to the artifact in a module at the moduleIndex
   */
  public String setModuleRequiresGroup(int moduleIndex, int requiresIndex, String groupName)
      throws MtaYamlException {
    final MappingNode moduleNode = getMappingNode(manifestNode, SEC_MODULES, moduleIndex);
    if (moduleNode == null) {
      return originalText;
    }

    final MappingNode requiresNode = getMappingNode(moduleNode, SEC_REQUIRES, requiresIndex);
    if (requiresNode == null) {
      return originalText;
    }

    // A missing group key is inserted as a new line; an existing one has only its value replaced.
    final NodeTuple groupTuple = getPropertyTuple(requiresNode, SEC_GROUP);
    final StringBuilder output = new StringBuilder();
    if (groupTuple == null) {
      addRequiredModuleGroup(groupName, requiresNode, output);
    } else {
      updateRequiredModuleGroup(groupName, requiresNode, groupTuple, output);
    }
    return output.toString();
  }

  private void updateRequiredModuleGroup(
      String groupName, MappingNode requiresNode, NodeTuple groupTuple, StringBuilder output)
      throws MtaYamlException {
    if (requiresNode.getFlowStyle()) {
      throw new MtaYamlException("Adding group name to JSON style mta.yaml is unsupported");
    }

    // Replace the group name value after the 'group:'
    final int startIndex = groupTuple.getValueNode().getStartMark().getIndex();
    final int endIndex = groupTuple.getValueNode().getEndMark().getIndex();
    output.append(originalText.substring(0, startIndex));
    // An empty value such as "group:" has equal start and end marks, so a space is added to give
    // "group: name" instead of "group:name".
    if (startIndex == endIndex) {
      addSpaces(1, output);
    }
    output.append(groupName);
    output.append(originalText.substring(endIndex));
  }

  private void addRequiredModuleGroup(
      String groupName, MappingNode requiresNode, StringBuilder output) throws MtaYamlException {
    if (requiresNode.getFlowStyle()) {
      throw new MtaYamlException("Adding group name to JSON style mta.yaml is unsupported");
    }

    // Append the group tuple and value after the first tuple in the requires of the module
    final int endIndex =
        ((NodeTuple) requiresNode.getValue().get(0)).getValueNode().getEndMark().getIndex();
    // The new key goes right after the first key-value pair of the requires entry, usually its
    // name.
    output.append(originalText.substring(0, endIndex));
    // The requires mapping starts at its first key, so this column aligns "group:" with the
    // existing keys.
    final int indentation = requiresNode.getStartMark().getColumn();
    output.append(getLineBreak().getString());
    addSpaces(indentation, output);
    output.append(SEC_GROUP);
    output.append(": ");
    output.append(groupName);
    output.append(getLineBreak().getString());
    output.append(originalText.substring(endIndex));
  }

  /*
   * Generates YAML for adding of single element into a list section of the parent element
   */
  private String addRootListNodeToYaml(
      Object module, String sectionName, MappingNode parent) {
    // Three cases: no key at all, a key holding a list, or a key whose value is not a list, for
    // example an empty value.
    NodeTuple modulesTuple = getPropertyTuple(parent, sectionName);
    final StringBuilder output = new StringBuilder();
    if (modulesTuple == null) {
      addModulesSequence(module, sectionName, parent, output);
    } else if (modulesTuple.getValueNode() instanceof SequenceNode) {
      addToExistingModulesSequence(module, modulesTuple, output);
    } else {
      // The key is present but not a list, so the key and its value are rewritten together.
      replaceNullArtifacts(module, modulesTuple, sectionName, parent, output, true);
    }
    return output.toString();
  }

  private String addPropertyToModule(
      NodeTuple modulesTuple,
      MappingNode requiresNode,
      NodeTuple propertiesTuple,
      Map<String, Object> properties)
      throws MtaYamlException {
    final StringBuilder output = new StringBuilder();
    if (propertiesTuple == null) {
      addProperties(properties, requiresNode, output);
    } else if (propertiesTuple.getValueNode() instanceof MappingNode) {
      addToExistingPropertiesMap(requiresNode, properties, propertiesTuple, output);
    } else {
      replaceNullArtifacts(properties, propertiesTuple, SEC_PROPERTIES, requiresNode, output, false);
    }
    return output.toString();
  }

  private void addProperties(Map<String, Object> properties, MappingNode requiresNode, StringBuilder output) throws MtaYamlException {
    if (requiresNode.getFlowStyle()) {
      throw new MtaYamlException("Adding property to JSON style mta.yaml is unsupported");
    }
    // Inserts after the first pair of the requires entry; addBlockStyleArtifact starts a new line
    // at the mapping's column for "properties:".
    int endIndex = ((NodeTuple) requiresNode.getValue().get(0)).getValueNode().getEndMark().getIndex();
    output.append(originalText.substring(0, endIndex));
    addBlockStyleArtifact(properties, true, SEC_PROPERTIES, requiresNode, output, false);
    // Appends nothing, because n is zero.
    addSpaces(0, output);
    output.append(originalText.substring(endIndex));
  }

  private void addToExistingPropertiesMap(
      MappingNode requiresNode,
      Map<String, Object> properties,
      NodeTuple propertiesTuple,
      StringBuilder output)
      throws MtaYamlException {
    if (requiresNode.getFlowStyle()) {
      throw new MtaYamlException("Adding property to JSON style mta.yaml is unsupported");
    }
    // Nothing is emitted at this column directly: with isSequence false, appendToYaml pads the
    // first line to itemIndent, the column of the last existing key, so new keys line up with it.
    final int bulletIndet = propertiesTuple.getValueNode().getStartMark().getColumn();
    Node tempPropertyValue = propertiesTuple.getValueNode();
    final MappingNode propertiesNode = (MappingNode) tempPropertyValue;
    NodeTuple lastPropertyNode =
        (NodeTuple) propertiesNode.getValue().get(propertiesNode.getValue().size() - 1);
    final int itemIndent = lastPropertyNode.getKeyNode().getStartMark().getColumn();
    final int endIndex = lastPropertyNode.getValueNode().getEndMark().getIndex();
    final int endColumnIndex = lastPropertyNode.getValueNode().getEndMark().getColumn();
    // Cuts after the last property's value, so the new pairs follow it.
    output.append(originalText.substring(0, endIndex));
    appendToYaml(properties, output, bulletIndet, itemIndent, false);
    // appendToYaml ends with a line break, so padding to the last value's end column puts the
    // remaining original text back at the column where it began.
    addSpaces(endColumnIndex, output);
    output.append(originalText.substring(endIndex));
  }

  /**
   * A missing section, or a value that is not a list, throws IndexOutOfBoundsException. An entry
   * that is not a mapping, such as "- foo", throws MtaYamlException.
   */
  private MappingNode getMappingNode(MappingNode parent, String sectionName, int index)
      throws MtaYamlException {
    final SequenceNode sequence = getSectionNode(parent, sectionName);
    if (sequence == null) {
      String message = "No modules section in the descriptor";
      if(sectionName.equals(SEC_REQUIRES)){
        message = "No requires section in the module";
      }
      throw new IndexOutOfBoundsException(message);
    }

    final List<Node> sequenceNodes = sequence.getValue();
    if (index < 0 || index >= sequenceNodes.size()) {
      String message = String.format("No module at index: %d", index);
      if(sectionName.equals(SEC_REQUIRES)){
        message = String.format("No property at index: %d", index);
      }
      throw new IndexOutOfBoundsException(message);
    }

    final Node moduleNode = sequenceNodes.get(index);
    if (!(moduleNode instanceof MappingNode)) {
      final String message = MtaMessage.PROCESSING_INVALID_MODULE_TYPE.get("");
      throw new MtaYamlException(message);
    }

    return (MappingNode) moduleNode;
  }

  /**
   * Returns null both when the key is absent and when its value is not a sequence; callers cannot
   * tell these apart.
   */
  private SequenceNode getSectionNode(MappingNode parent, String sectionName) {
    NodeTuple modulesTuple = getPropertyTuple(parent, sectionName);
    if (modulesTuple == null) {
        return null;
    }
    Node modulesNode = modulesTuple.getValueNode();

    if (modulesNode instanceof SequenceNode) {
      return (SequenceNode) modulesNode;
    }
    return null;
  }

  /**
   * The first key with a scalar node and this text wins; keys with non-scalar nodes are skipped,
   * and later duplicates are ignored.
   */
  private static NodeTuple getPropertyTuple(MappingNode node, String propertyName) {
    NodeTuple propertyTuple = null;
    for (NodeTuple tuple : node.getValue()) {
      if (tuple.getKeyNode() instanceof ScalarNode) {
        if (propertyName.equals(
            ((ScalarNode) tuple.getKeyNode()).getValue())) {
          propertyTuple = tuple;
          break;
        }
      }
    }
    return propertyTuple;
  }

  private void addModulesSequence(Object module, String sectionName, MappingNode parent, StringBuilder output) {
    if (parent.getFlowStyle()) {
      // A flow mapping's end mark lies just after its closing brace, so minus one is the brace's
      // own offset. The new section is inserted before it, for example "{a: 1}" becomes "{a: 1,
      // modules: [...]}".
      int jsonEndIndex = parent.getEndMark().getIndex() - 1;
      output.append(originalText.substring(0, jsonEndIndex));
      if (!parent.getValue().isEmpty()) {
          output.append(", ");
      }
      addJsonStyleModules(module, sectionName, output);
      output.append(originalText.substring(jsonEndIndex));
    } else {
      // Block style appends the new section after the whole original text.
      output.append(originalText);
      addBlockStyleArtifact(module, true, sectionName, parent, output, true);
    }
  }

  private void addToExistingModulesSequence(Object module, NodeTuple modulesTuple, StringBuilder output) {
    final SequenceNode sequence = (SequenceNode) modulesTuple.getValueNode();
    final List<Node> moduleNodes = sequence.getValue();
    if (sequence.getFlowStyle()) {
      // Same offset rule as for the mapping: insertion happens just before the closing bracket.
      int jsonEndIndex = sequence.getEndMark().getIndex() - 1;
      output.append(originalText.substring(0, jsonEndIndex));
      if (!moduleNodes.isEmpty()) {
        output.append(", ");
      }
      output.append(generateYaml(module, DumperOptions.FlowStyle.FLOW));
      output.append(originalText.substring(jsonEndIndex));
    } else {
      // The bullet column is where the sequence starts, its first "-". The item column is where
      // the last entry's content starts. For "  - name: a" these are 2 and 4, so the new entry
      // becomes "  - name: b".
      final int bulletIndet = modulesTuple.getValueNode().getStartMark().getColumn();
      final Node lastModuleNode = moduleNodes.get(moduleNodes.size() - 1);
      final int itemIndent = lastModuleNode.getStartMark().getColumn();
      final int endIndex = lastModuleNode.getEndMark().getIndex();
      output.append(originalText.substring(0, endIndex));
      appendToYaml(module, output, bulletIndet, itemIndent, true);
      // appendToYaml already ends with a line break; this adds another and pads to the last
      // entry's end column, where the remaining original text began.
      output.append(getLineBreak().getString());
      addSpaces(lastModuleNode.getEndMark().getColumn(), output);
      output.append(originalText.substring(endIndex));
    }
  }

  private void replaceNullArtifacts(
      Object artifact,
      NodeTuple modulesTuple,
      String sectionName,
      MappingNode parent,
      StringBuilder output,
      boolean isSequence) {
    // Copies up to the key's start, so the old key and its value are dropped and rewritten.
    output.append(originalText.substring(0, modulesTuple.getKeyNode().getStartMark().getIndex()));

    if (parent.getFlowStyle()) {
      addJsonStyleModules(artifact, sectionName, output);
    } else {
      addBlockStyleArtifact(artifact, false, sectionName, parent, output, isSequence);
    }
    output.append(originalText.substring(modulesTuple.getValueNode().getEndMark().getIndex()));
  }

  /**
   * Wraps the single item in a list and dumps it in flow style, giving text such as "modules:
   * [{name: x}]".
   */
  private void addJsonStyleModules(Object module, String sectionName, StringBuilder output) {
    output.append(sectionName);
    output.append(": ");
    output.append(generateYaml(Collections.singletonList(module), DumperOptions.FlowStyle.FLOW));
  }

  private void addBlockStyleArtifact(
      Object artifact,
      boolean indentKey,
      String sectionName,
      MappingNode parent,
      StringBuilder output,
      boolean isSequence) {
    // The key is placed at the parent's column, the bullet one column deeper and content three
    // deeper. For column 0 this gives "modules:", then " - name: x", with following lines indented
    // by 3.
    final int indentation = parent.getStartMark().getColumn();
    if (indentKey) {
      output.append(getLineBreak().getString());
      addSpaces(indentation, output);
    }
    output.append(sectionName);
    output.append(":");
    appendToYaml(artifact, output, indentation + 1, indentation + 3, isSequence);
  }

  private void appendToYaml(Object artifact, StringBuilder output, int bulletIndet, int itemIndent, boolean isSequence) {
    final String artifactYaml = generateYaml(artifact, DumperOptions.FlowStyle.BLOCK);
    // Splitting on an optional carriage return handles either line ending in the dumper's output;
    // each line is then re-ended with the document's own line break.
    final String[] artifactYamlLines = artifactYaml.split("\\r?\\n");
    output.append(getLineBreak().getString());
    addSpaces(bulletIndet, output);
    if (isSequence) {
      output.append("-");
    }
    // The bullet takes one column, so it is subtracted to make the first line's content start
    // exactly at itemIndent.
    addSpaces(itemIndent - bulletIndet - (isSequence ? 1 : 0), output);
    output.append(artifactYamlLines[0]);
    output.append(getLineBreak().getString());

    // Lines after the first get itemIndent spaces because the dumper wrote them relative to column
    // zero.
    for (int i = 1; i < artifactYamlLines.length; ++i) {
      addSpaces(itemIndent, output);
      output.append(artifactYamlLines[i]);
      output.append(getLineBreak().getString());
    }
  }

  private static void addSpaces(int n, StringBuilder builder) {
    for (int i = 0; i < n; ++i) {
      builder.append(' ');
    }
  }

  /**
   * Follows the last list element or the last mapping value down to a leaf; an empty collection is
   * its own last node.
   */
  private static Node getLastSubNode(Node node) {
    if (node instanceof SequenceNode) {
      List<Node> subNodes = ((SequenceNode) node).getValue();
      if (subNodes.isEmpty()) {
        return node;
      }
      return getLastSubNode(subNodes.get(subNodes.size() - 1));
    } else if (node instanceof MappingNode) {
      List<NodeTuple> subNodes = ((MappingNode) node).getValue();
      if (subNodes.isEmpty()) {
        return node;
      }
      return getLastSubNode(subNodes.get(subNodes.size() - 1).getValueNode());
    } else {
      return node;
    }
  }

  private String generateYaml(Object obj, DumperOptions.FlowStyle style) {
    if (this.yamlGenerator == null) {
      DumperOptions.LineBreak lineBreak = getLineBreak();
      // Creating the dumper needs the line break, so getLineBreak runs first and its value becomes
      // fixed for this instance.
      yamlGenerator = yamlProvider.createYaml(null, lineBreak);
    }
    return yamlGenerator.dumpAs(obj, null, style);
  }

  private DumperOptions.LineBreak getLineBreak() {
    if (lineBreak != null) {
      return lineBreak;
    }

    // Only the first newline decides: if a carriage return precedes it the text is treated as
    // Windows style, otherwise Unix. Text with no newline uses the platform default.
    int lnIndex = originalText.indexOf('\n');
    if (lnIndex >= 0) {
      if (lnIndex > 0 && originalText.charAt(lnIndex - 1) == '\r') {
        lineBreak = DumperOptions.LineBreak.WIN;
      } else {
        lineBreak = DumperOptions.LineBreak.UNIX;
      }
    } else {
      lineBreak = DumperOptions.LineBreak.getPlatformLineBreak();
    }
    return lineBreak;
  }
}
