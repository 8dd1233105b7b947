import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.NodeList;

/**
 * Build step: writes each values folder's strings.xml as the strings.cvr that the Compose resources
 * runtime reads, a line "string|key|base64 of the text" a string. Arguments: from, to.
 */
public class StringsToCvr {
    public static void main(String[] args) throws Exception {
        for (Path dir : Files.list(Path.of(args[0])).filter(it -> it.toString().contains("values")).toList()) {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dir.resolve("strings.xml").toFile()).getElementsByTagName("string");
            StringBuilder cvr = new StringBuilder();
            for (int i = 0; i < strings.getLength(); i++) {
                var string = strings.item(i);
                cvr.append("string|").append(string.getAttributes().getNamedItem("name").getNodeValue()).append('|')
                    .append(Base64.getEncoder().encodeToString(string.getTextContent().getBytes("UTF-8"))).append('\n');
            }
            Path out = Path.of(args[1], dir.getFileName().toString(), "strings.cvr");
            Files.createDirectories(out.getParent());
            Files.writeString(out, cvr);
        }
    }
}
