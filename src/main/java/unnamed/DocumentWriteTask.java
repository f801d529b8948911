package unnamed;

public class DocumentWriteTask {
}
